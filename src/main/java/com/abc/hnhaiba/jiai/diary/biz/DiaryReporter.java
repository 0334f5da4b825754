/*
 * Stand-alone helpers for profile, chat and gift display: nickname and phone checks, intimacy
 * levels from threshold tables, counts, durations, tag lists and activity text. The class has no
 * fields; each method uses only its arguments and, for activity text, the current clock, so calls
 * need no order. Bad input maps to a fixed default such as 0, 1 or empty text instead of an
 * exception.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.util.Locale;

public class DiaryReporter {
   /**
    * Trims first; the rest needs 1 to 12 ASCII letters, digits or underscores.
    */
   public boolean isValidNickname(String nickname) {
      if (nickname == null) {
         return false;
      } else {
         String text = nickname.trim();
         return text.length() >= 1 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
      }
   }

   // Level is the number of thresholds reached
   public static int getIntimacyLevel(int closeness) {
      int[] levelTable = new int[]{10, 99, 210, 520, 1314};
      int level = 0;

      // The loop stops at the first threshold not reached, so the table must stay ascending: 100
      // reaches 10 and 99 but not 210, giving 2; 1314 or more gives 5.
      for(int i = 0; i < levelTable.length && closeness >= levelTable[i]; level++) {
         i++;
      }

      return level;
   }

   private String formatCallDuration(int seconds) {
      int safeSeconds = Math.max(seconds, 0);
      int hour = safeSeconds / 3600;
      int minute = (safeSeconds % 3600) / 60;
      int second = safeSeconds % 60;
      return hour > 0
         ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
         : String.format(Locale.US, "%02d:%02d", minute, second);
   }

   /**
    * Same counting on its own table: 300 passes 10, 59 and 286, giving 3.
    */
   public int resolveClosenessLevel(int score) {
      int[] levelTable = new int[]{10, 59, 286, 520, 1314};
      int level = 0;

      for(int i = 0; i < levelTable.length && score >= levelTable[i]; level++) {
         i++;
      }

      return level;
   }

   /**
    * Null, blank or unparsable text counts as one gift.
    */
   protected int parseGiftCount(String countText) {
      if (countText != null && !countText.trim().isEmpty()) {
         try {
            return Integer.parseInt(countText.trim());
         } catch (NumberFormatException e) {
            return 1;
         }
      } else {
         return 1;
      }
   }

   /**
    * Empty text needs an image; otherwise at most 200 trimmed characters.
    */
   private boolean isMomentContentValid(String content, int imageCount) {
      String text = content == null ? "" : content.trim();
      if (text.isEmpty()) {
         return imageCount > 0;
      } else {
         return text.length() <= 200;
      }
   }

   /**
    * Counts over 99 collapse to "99+".
    */
   private String getUnreadBadgeText(int count) {
      if (count <= 0) {
         return "";
      } else {
         return count > 99 ? "99+" : String.valueOf(count);
      }
   }

   /**
    * Needs 2 to 16 ASCII letters, digits or underscores after trimming.
    */
   public boolean checkNicknameLegal(String nickname) {
      if (nickname == null) {
         return false;
      } else {
         String text = nickname.trim();
         return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
      }
   }

   private String buildConversationKey(String firstId, String secondId) {
      if (firstId != null && secondId != null) {
         // Both orders of the ids give the same key, e.g. "a:b"; a null id gives empty text.
         return firstId.compareTo(secondId) < 0 ? firstId + ":" + secondId : secondId + ":" + firstId;
      } else {
         return "";
      }
   }

   public static int parseSafeInt(String text) {
      if (text != null && !text.trim().isEmpty()) {
         try {
            return Integer.parseInt(text.trim());
         } catch (NumberFormatException e) {
            return 1;
         }
      } else {
         return 1;
      }
   }

   private static String calculateMonthlyAverage(int totalCount, int monthCount) {
      if (monthCount <= 0) {
         return "0";
      } else {
         float average = (float)totalCount / monthCount;
         return String.format(Locale.US, "%.1f", average);
      }
   }

   /**
    * Exactly 10 minutes apart gives false; a zero or negative last time always gives true.
    */
   protected boolean needShowMessageTime(long lastTime, long currentTime) {
      if (lastTime <= 0L) {
         return true;
      } else {
         return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
      }
   }

   /**
    * Types 1 to 5 get a bracketed label; any other type gets empty text.
    */
   private static String getMessageTypeLabel(int type) {
      switch (type) {
         case 1:
            return "[Image]";
         case 2:
            return "[Voice]";
         case 3:
            return "[Video]";
         case 4:
            return "[Gift]";
         case 5:
            return "[Call]";
         default:
            return "";
      }
   }

   protected String limitNicknameLength(String nickname, int maxLength) {
      if (nickname == null) {
         return "";
      } else {
         return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
      }
   }

   /**
    * Negative price counts as 0 and non-positive quantity as 1, so (20, 0) costs 20; the product
    * is long.
    */
   private static long getGiftCoinCost(int unitPrice, int quantity) {
      int price = unitPrice < 0 ? 0 : unitPrice;
      int count = quantity <= 0 ? 1 : quantity;
      return (long)price * count;
   }

   /**
    * Null and blank tags are skipped and do not count toward the limit of four, so {" a", null,
    * "b", "", "c", "d", "e"} gives "a | b | c | d".
    */
   public String buildUserTagText(String[] tags) {
      if (tags != null && tags.length != 0) {
         StringBuilder builder = new StringBuilder();
         int added = 0;

         for(String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
               if (added > 0) {
                  builder.append(" | ");
               }

               builder.append(tag.trim());
               ++added;
               if (added >= 4) {
                  break;
               }
            }
         }

         return builder.toString();
      } else {
         return "";
      }
   }

   public String getPraiseText(int count) {
      if (count <= 0) {
         return "";
      } else if (count < 1000) {
         return String.valueOf(count);
      } else {
         return count < 10000
            ? String.format(Locale.US, "%.1fk", count / 1000.0F)
            : String.format(Locale.US, "%.1fw", count / 10000.0F);
      }
   }

   protected String formatLastActiveTime(long lastActiveTime) {
      // Integer division truncates toward zero, so a slightly future time gives 0 minutes and
      // shows "Online".
      long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
      if (diffMinute < 5L) {
         return "Online";
      } else if (diffMinute < 60L) {
         return "Active " + diffMinute + " min ago";
      } else if (diffMinute < 24 * 60L) {
         return "Active " + diffMinute / 60L + " h ago";
      } else {
         return "Offline";
      }
   }

   protected boolean isValidPhone(String phone) {
      // The whole string must be 11 digits, a 1 then 3 to 9 then nine more, with no spaces or plus
      // sign.
      return phone != null && phone.matches("1[3-9]\\d{9}");
   }

   public String ellipsizeNickname(String nickname, int maxLength) {
      if (nickname == null) {
         return "";
      } else {
         return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
      }
   }
}
