/*
 * Formats membership, pricing and chat values for display: VIP names and days left, call costs,
 * cent amounts, comment and unread counters, publish times and closeness levels. It also checks
 * phone numbers and voice lengths. The class holds no state and its methods do not call one
 * another. Time-based results come from System.currentTimeMillis() and the default Calendar,
 * locale and time zone at the moment of the call.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {
   private static String resolveVipBadge(int vipLevel) {
      if (vipLevel <= 0) {
         return "";
      }
      switch (vipLevel) {
         case 1:
            return "VIP";
         case 2:
            return "SVIP";
         default:
            return "SVIP" + vipLevel;
      }
   }

   protected String formatCommentCount(int count) {
      // Zero or negative counts show nothing; 1,000 to 9,999 divide by 1,000 with one decimal
      // ("1.5k"), and larger counts divide by 10,000 ("2.5w").
      if (count <= 0) {
         return "";
      }
      if (count < 1000) {
         return String.valueOf(count);
      } else if (count < 10000) {
         return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
      } else {
         return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
      }
   }

   protected String getPrivateChatId(String userId, String friendId) {
      if (userId != null && friendId != null) {
         // Ordering by compareTo gives the same id from either side, so ("b", "a") gives "a:b".
         return userId.compareTo(friendId) < 0 ? userId + ":" + friendId : friendId + ":" + userId;
      } else {
         return "";
      }
   }

   private long calculateCallCost(int durationSeconds, int priceCentPerMinute) {
      if (durationSeconds <= 0 || priceCentPerMinute <= 0) {
         return 0;
      }
      // Seconds round up to whole minutes, so 61 seconds bills 2 minutes, and at 30 cents per
      // minute the cost is 60.
      int billMinutes = (durationSeconds + 59) / 60;
      // Casting before the multiply keeps the cost in long range.
      return (long) billMinutes * priceCentPerMinute;
   }

   public String formatCentToYuan(long priceCent) {
      // Whole amounts drop the ".00", so 1500 gives "15" while 1550 keeps "15.50".
      double yuan = priceCent / 100.0;
      String formatted = String.format(Locale.US, "%.2f", yuan);
      if (formatted.endsWith(".00")) {
         return formatted.substring(0, formatted.length() - 3);
      }
      return formatted;
   }

   public int calculateVipLeftDays(long expireTime) {
      long diff = expireTime - System.currentTimeMillis();
      if (diff <= 0) return 0;
      // Ceiling division by one day: 1 ms left counts as 1 day, exactly 24 hours is 1, and 24
      // hours plus 1 ms is 2.
      return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
   }

   public boolean needShowVipDialog(long vipEndTime) {
      long diff = vipEndTime - System.currentTimeMillis();
      // True only inside the next seven days; an already expired time gives false.
      if (diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L) {
         return true;
      }
      return false;
   }

   public String getVipLevelName(int vipLevel) {
      if (vipLevel <= 0) {
         return "";
      }
      switch (vipLevel) {
         case 1:
            return "VIP";
         case 2:
            return "SVIP";
         default:
            return "SVIP" + vipLevel;
      }
   }

   protected boolean isValidPhone(String phone) {
      if (phone == null) return false;
      return phone.matches("1[3-9]\\d{9}");
   }

   public static String buildConversationKey(String userId, String friendId) {
      if (userId == null || friendId == null) {
         return "";
      }
      // Same ordering as the private chat id but joined with "_", so ("b", "a") gives "a_b".
      return userId.compareTo(friendId) < 0 ? userId + "_" + friendId : friendId + "_" + userId;
   }

   public String getUnreadBadgeText(int unreadCount) {
      if (unreadCount <= 0) {
         return "";
      }
      // Counts above 99 collapse to "99+".
      if (unreadCount > 99) {
         return "99+";
      }
      return String.valueOf(unreadCount);
   }

   public int getVipPackagePrice(int basePriceInCents, int discountPercent) {
      // The percentage is clamped to 0 through 100, and integer division drops fractions, so 1990
      // at 85 gives 169150 / 100 = 1691.
      int validDiscount = Math.max(0, Math.min(100, discountPercent));
      return basePriceInCents * validDiscount / 100;
   }

   public static String limitNicknameLength(String nickname, int maxChars) {
      if (nickname == null) return "";
      // A maxChars of 0 or less disables truncation.
      if (maxChars > 0 && nickname.length() > maxChars) {
         return nickname.substring(0, maxChars) + "...";
      }
      return nickname;
   }

   public String getMemberExpireText(long vipEndTime) {
      if (vipEndTime <= 0) {
         return "";
      }
      return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEndTime));
   }

   private static boolean checkMobileNumber(String phone) {
       return phone != null && phone.matches("1[3-9]\\d{9}");
   }

   private int calculateAge(long birthDay) {
       if (birthDay <= 0) return 0;
       Calendar now = Calendar.getInstance();
       Calendar birth = Calendar.getInstance();
       birth.setTimeInMillis(birthDay);
       int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
       // One year comes off while this year's birthday is still ahead, as with a 20 June birth on
       // 10 June; the final clamp keeps future dates at 0.
       if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
               || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
               && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
           age--;
       }
       return Math.max(age, 0);
   }

   public static int resolveClosenessLevel(int innerScore) {
      // Thresholds are reached in order until the first miss, so 300 reaches 10, 99 and 251,
      // giving 3.
      int[] levelScores = {10, 99, 251, 520, 1314};
      // 把亲密度分值折算为 0~5 级。
      int level = 0;
      for (int i = 0; i < levelScores.length; i++) {
         if (innerScore >= levelScores[i]) {
            level++;
         } else {
            break;
         }
      }
      return level;
   }

   private String formatMomentPublishTime(long timeMillis) {
      Calendar now = Calendar.getInstance();
      Calendar target = Calendar.getInstance();
      target.setTimeInMillis(timeMillis);

      // A different calendar year shows the full date, which keeps the day-of-year subtraction
      // below within a single year.
      if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
         return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
      }

      // Within the year, the same day shows the time and one day before reads "yesterday"; any
      // other difference, including future days, shows month and day.
      int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
      if (dayDiff == 0) {
         return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
      } else if (dayDiff == 1) {
         return "yesterday";
      } else {
         return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
      }
   }

   public static int calculateGridColumns(int imageCount) {
       if (imageCount <= 1) return 1;
       if (imageCount == 2 || imageCount == 4) return 2;
       return 3;
   }

   private boolean isVoiceDurationValid(long durationMs) {
      // Valid range is 1 to 30 seconds inclusive.
      return durationMs >= 1000L && durationMs <= 30000L;
   }
}
