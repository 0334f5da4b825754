/*
 * Formatting and checking helpers for feed posts, chat messages, prices, levels and paging, each
 * computed only from its arguments and, for message times, the current clock. The class has no
 * fields, so methods can be called in any order and from any caller. Results are display strings,
 * ids or clamped numbers; bad or missing input is mapped to a fixed default rather than thrown.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
   /**
    * One or no image uses 1 column, counts 2 and 4 use 2, and any other count uses 3.
    */
   private int calculateGridColumns(int imageCount) {
      if (imageCount <= 1) {
         return 1;
      } else {
         return imageCount != 2 && imageCount != 4 ? 3 : 2;
      }
   }

   /**
    * Whole amounts drop ".00": 1500 gives "15", 1550 gives "15.50", 5 gives "0.05", and -100 gives
    * "-1".
    */
   protected String formatCentToYuan(long cents) {
      String price = String.format(Locale.US, "%.2f", cents / 100.0);
      return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
   }

   /**
    * Negative seconds clamp to zero; 3725 gives "1:02:05" and 75 gives "01:15".
    */
   private String formatVoiceDuration(int seconds) {
      int safeSeconds = Math.max(seconds, 0);
      int hour = safeSeconds / 3600;
      int minute = (safeSeconds % 3600) / 60;
      int second = safeSeconds % 60;
      return hour > 0
         ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
         : String.format(Locale.US, "%02d:%02d", minute, second);
   }

   /**
    * Negative values show "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
    */
   private String formatCharmValue(long value) {
      if (value < 1000L) {
         return String.valueOf(Math.max(value, 0L));
      } else {
         return value < 1000000L
            ? String.format(Locale.US, "%.1fk", value / 1000.0)
            : String.format(Locale.US, "%.1fm", value / 1000000.0);
      }
   }

   /**
    * Example: 299 cents gives "2.99" and 300 gives "3".
    */
   public static String formatPriceText(long cents) {
      String price = String.format(Locale.US, "%.2f", cents / 100.0);
      return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
   }

   /**
    * Null, blank, non-numeric or out-of-range text gives 0.
    */
   public int parseSafeInt(String text) {
      if (text != null && !text.trim().isEmpty()) {
         try {
            return Integer.parseInt(text.trim());
         } catch (NumberFormatException e) {
            return 0;
         }
      } else {
         return 0;
      }
   }

   private static String ellipsizeNickname(String text, int maxLength) {
      if (text == null) {
         return "";
      } else {
         return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
      }
   }

   /**
    * With a non-positive maxLength the nickname is returned whole.
    */
   public static String limitNicknameLength(String nickname, int maxLength) {
      if (nickname == null) {
         return "";
      } else {
         return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
      }
   }

   /**
    * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, read in the default time zone. A post from the
    * last day of the previous year gets the full date, not "yesterday", because the years differ.
    */
   private static String getPostTimeText(long time) {
      Calendar nowCal = Calendar.getInstance();
      Calendar postCal = Calendar.getInstance();
      postCal.setTimeInMillis(time);
      if (nowCal.get(1) != postCal.get(1)) {
         return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
      } else {
         int diffDay = nowCal.get(6) - postCal.get(6);
         if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
         } else {
            // Any other same-year day, including a future one, shows month and day.
            return diffDay == 1
               ? "yesterday"
               : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
         }
      }
   }

   /**
    * Past one day the whole date shows, with no clock time; future times show "just now".
    */
   protected String formatMessageTime(long time) {
      long diff = System.currentTimeMillis() - time;
      if (diff < 60000L) {
         return "just now";
      } else if (diff < 3600000L) {
         return diff / 60000L + " min ago";
      } else if (diff < 86400000L) {
         return diff / 3600000L + " h ago";
      } else {
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
         return format.format(new Date(time));
      }
   }

   /**
    * A missing (zero or negative) last time always shows a time; otherwise the gap must exceed 10
    * minutes in either direction, so exactly 10 minutes shows none.
    */
   private boolean needShowMessageTime(long lastTime, long currentTime) {
      if (lastTime <= 0L) {
         return true;
      } else {
         return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
      }
   }

   private boolean isSystemConversation(String conversationId) {
      if (conversationId != null && !conversationId.isEmpty()) {
         // True for ids starting with "system_" or equal to the fixed id "8888".
         return conversationId.startsWith("system_") || "8888".equals(conversationId);
      } else {
         return false;
      }
   }

   // Orders the two ids so both participants get the same chat id
   public String getPrivateChatId(String firstId, String secondId) {
      if (firstId != null && secondId != null) {
         // Ordering is by String.compareTo, so ("b", "a") and ("a", "b") both give "a-b", and "10"
         // sorts before "9"; either id null gives empty text.
         return firstId.compareTo(secondId) < 0 ? firstId + "-" + secondId : secondId + "-" + firstId;
      } else {
         return "";
      }
   }

   /**
    * Example: (150, 100, 200) gives 50; values below levelMin give 0, above levelMax 100; an empty
    * or inverted range counts as complete.
    */
   public int getLevelProgress(long currentValue, long levelMin, long levelMax) {
      if (levelMax <= levelMin) {
         return 100;
      } else {
         long progress = (currentValue - levelMin) * 100L / (levelMax - levelMin);
         return (int)Math.max(0L, Math.min(100L, progress));
      }
   }

   protected boolean isBalanceEnough(long balance, int requiredPrice, int count) {
      // The product is taken in long so a large price times count does not wrap around as int.
      return balance >= (long)requiredPrice * count;
   }

   /**
    * Accepts 2 to 60 seconds, both ends included.
    */
   public boolean isVoiceDurationValid(long durationMillis) {
      return durationMillis >= 2000L && durationMillis <= 60000L;
   }

   private String formatWealthValue(long value) {
      if (value < 1000L) {
         return String.valueOf(Math.max(value, 0L));
      } else {
         return value < 1000000L
            ? String.format(Locale.US, "%.1fk", value / 1000.0)
            : String.format(Locale.US, "%.1fm", value / 1000000.0);
      }
   }

   public static int getImageGridSpan(int imageCount) {
      if (imageCount <= 1) {
         return 1;
      } else {
         return imageCount != 2 && imageCount != 4 ? 3 : 2;
      }
   }

   protected int parseUserLevel(String levelText) {
      if (levelText != null && !levelText.trim().isEmpty()) {
         try {
            return Integer.parseInt(levelText.trim());
         } catch (NumberFormatException e) {
            return 0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Negative offset or page size counts as 0, so (-5, 20) gives 20.
    */
   protected int calculateNextOffset(int currentOffset, int pageSize) {
      int offset = currentOffset < 0 ? 0 : currentOffset;
      int size = pageSize < 0 ? 0 : pageSize;
      return offset + size;
   }
}
