/*
 * Formats and checks profile, chat and VIP values: zodiac signs, ages, conversation keys, time
 * labels, counts, call costs and paging flags. The class has no fields and no method calls
 * another. Methods using the current time read the clock or a fresh Calendar on each call, in the
 * default time zone. Some pairs, such as getAgeFromBirthday and calculateAge, share the same
 * logic.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {
   protected String resolveZodiacSign(int month, int day) {
      // Months outside 1 to 12 give "", while day is not range-checked.
      if (month >= 1 && month <= 12) {
         String[] constellations = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
         // First day of the next sign within each month
         int[] cutoffDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
         int index = month - 1;
         // Before the cutoff the sign at month - 1 applies, and from the cutoff on the next one
         // does: (3, 20) gives "Pisces" and (3, 21) gives index 3, "Aries".
         if (day < cutoffDay[index]) {
            index = month - 1;
         } else {
            index = month;
         }

         // The modulo wraps December from its cutoff on to index 0, so (12, 25) gives "Capricorn".
         return constellations[index % 12];
      } else {
         return "";
      }
   }

   public static String buildBodyInfo(int height, int weight) {
      StringBuilder sb = new StringBuilder();
      if (height > 0) {
         sb.append(height).append("cm");
      }

      if (weight > 0) {
         // " | " goes in only after a height, so (0, 60) gives "60kg".
         if (sb.length() > 0) {
            sb.append(" | ");
         }

         sb.append(weight).append("kg");
      }

      return sb.toString();
   }

   private static String buildConversationKey(String uid1, String uid2) {
      if (uid1 != null && uid2 != null) {
         // Ordering the ids makes the key symmetric: ("b", "a") and ("a", "b") both give "a:b".
         return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
      } else {
         return "";
      }
   }

   private boolean isMomentContentValid(String content, int imageCount) {
      String text = content == null ? "" : content.trim();
      if (text.isEmpty()) {
         return imageCount > 0;
      } else {
         // Here non-empty text may run to 500 characters, and empty text needs an image.
         return text.length() > 500 ? false : true;
      }
   }

   private int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
      int progress = 0;
      if (avatar != null && !avatar.isEmpty()) {
         progress += 30;
      }

      if (nickname != null && !nickname.trim().isEmpty()) {
         progress += 20;
      }

      if (signature != null && !signature.trim().isEmpty()) {
         progress += 20;
      }

      // Tags add 5 each, counted up to six. The 100 cap is reached only with avatar, nickname and
      // signature all set and six tags.
      progress += Math.min(tagCount, 6) * 5;
      return Math.min(progress, 100);
   }

   protected String formatConversationTime(long timeMillis) {
      long diff = System.currentTimeMillis() - timeMillis;
      // A future time gives a negative diff and "just now". From one day on, the "yyyy-MM-dd" date
      // is shown.
      if (diff < 60000L) {
         return "just now";
      } else if (diff < 3600000L) {
         return diff / 60000L + " min ago";
      } else if (diff < 86400000L) {
         return diff / 3600000L + " h ago";
      } else {
         SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
         return fmt.format(new Date(timeMillis));
      }
   }

   private String buildShareLink(String shareBaseUrl, String inviteCode) {
      if (shareBaseUrl != null && !shareBaseUrl.isEmpty()) {
         if (inviteCode != null && !inviteCode.isEmpty()) {
            String sep = shareBaseUrl.contains("?") ? "&" : "?";
            // Unlike the other share links, this one names the parameter "inviteCode".
            return shareBaseUrl + sep + "inviteCode=" + inviteCode;
         } else {
            return shareBaseUrl;
         }
      } else {
         return "";
      }
   }

   /**
    * Field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. One year is taken off while today's
    * month and day are before the birthday's. Non-positive timestamps give 0, as do future birthdays.
    */
   public int getAgeFromBirthday(long birthdayTimestamp) {
      if (birthdayTimestamp <= 0L) {
         return 0;
      } else {
         Calendar today = Calendar.getInstance();
         Calendar birthday = Calendar.getInstance();
         birthday.setTimeInMillis(birthdayTimestamp);
         int age = today.get(1) - birthday.get(1);
         if (today.get(2) < birthday.get(2)
                 || (today.get(2) == birthday.get(2)
                 && today.get(5) < birthday.get(5))) {
            --age;
         }

         return Math.max(age, 0);
      }
   }

   public boolean checkMobileNumber(String phone) {
      // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more. Null
      // gives false.
      return phone != null && phone.matches("1[3-9]\\d{9}");
   }

   public String formatLikeCount(int count) {
      if (count <= 0) {
         // Non-positive counts show "0" here rather than an empty string.
         return "0";
      } else if (count < 1000) {
         return String.valueOf(count);
      } else {
         return count < 10000 ? String.format(Locale.US, "%.1fk", (float)count / 1000.0F) : String.format(Locale.US, "%.1fw", (float)count / 10000.0F);
      }
   }

   protected String formatUnreadCount(int count) {
      if (count <= 0) {
         return "";
      } else {
         return count > 99 ? "99+" : String.valueOf(count);
      }
   }

   protected long calculateCallCost(int durationSeconds, int pricePerMinuteFen) {
      if (durationSeconds > 0 && pricePerMinuteFen > 0) {
         // A started minute bills in full, so 61 s at 3 fen gives 6.
         long minutes = (long)((durationSeconds + 59) / 60);
         return minutes * (long)pricePerMinuteFen;
      } else {
         return 0L;
      }
   }

   /**
    * Same rule as getAgeFromBirthday, using Calendar fields 1, 2 and 5.
    */
   public static int calculateAge(long birthday) {
      if (birthday <= 0L) {
         return 0;
      } else {
         Calendar now = Calendar.getInstance();
         Calendar birth = Calendar.getInstance();
         birth.setTimeInMillis(birthday);
         int age = now.get(1) - birth.get(1);
         if (now.get(2) < birth.get(2)
                 || (now.get(2) == birth.get(2)
                 && now.get(5) < birth.get(5))) {
            --age;
         }

         return Math.max(age, 0);
      }
   }

   public boolean isVipExpired(long expireTime) {
      // Zero or negative counts as expired; a time equal to now does not.
      return expireTime <= 0L ? true : expireTime < System.currentTimeMillis();
   }

   public String getChatTimeLabel(long timestamp) {
      long diff = System.currentTimeMillis() - timestamp;
      if (diff < 60000L) {
         return "just now";
      } else if (diff < 3600000L) {
         return diff / 60000L + " min ago";
      } else if (diff < 86400000L) {
         return diff / 3600000L + " h ago";
      } else {
         // Older than one day shows month, day and time without the year.
         SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
         return fmt.format(new Date(timestamp));
      }
   }

   public static String buildUserTagText(String[] labels) {
      if (labels != null && labels.length != 0) {
         StringBuilder sb = new StringBuilder();
         int count = 0;

         for(String label : labels) {
            // Null and blank labels are skipped and do not count toward the limit. The first three
            // kept are trimmed and joined, so [" a", "", "b", "c", "d"] gives "a, b, c".
            if (label != null && !label.trim().isEmpty()) {
               if (count > 0) {
                  sb.append(", ");
               }

               sb.append(label.trim());
               ++count;
               if (count >= 3) {
                  break;
               }
            }
         }

         return sb.toString();
      } else {
         return "";
      }
   }

   private static int getVipRemainDays(long expireTime) {
      long diff = expireTime - System.currentTimeMillis();
      if (diff <= 0L) {
         return 0;
      } else {
         long oneDayMillis = 86400000L;
         // Ceiling division: 1 ms left gives 1 day and 25 hours give 2.
         return (int)((diff + oneDayMillis - 1L) / oneDayMillis);
      }
   }

   public static boolean canLoadMore(int loadedCount, int pageSize) {
      // A full page signals more data, and a pageSize of zero or less never does.
      return pageSize > 0 && loadedCount >= pageSize;
   }

   private boolean isBalanceEnough(long balanceFen, int unitPriceFen, int count) {
      // Long multiplication keeps price times count from wrapping.
      long total = (long)unitPriceFen * (long)count;
      return balanceFen >= total;
   }

   protected boolean hasMoreData(int currentSize, int pageSize) {
      // Same rule as canLoadMore.
      return pageSize > 0 && currentSize >= pageSize;
   }
}
