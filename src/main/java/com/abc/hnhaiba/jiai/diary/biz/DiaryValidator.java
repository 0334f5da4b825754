/*
 * Helpers that pull topic tags from text, check codes and nicknames, and format counts, money,
 * phone numbers, levels and message times for display. No fields are kept; each method uses its
 * arguments and, for time labels, the current clock, so calls may come in any order. Invalid input
 * yields a fixed fallback value rather than an exception.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
   /**
    * Tags come back in order of appearance without the '#', duplicates kept: "#a #b_1 #a" gives
    * {"a", "b_1", "a"}, and a bare "#" adds nothing.
    */
   public String[] extractTopicTags(String content) {
      if (content != null && !content.isEmpty()) {
         List<String> tagList = new ArrayList();
         Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");

         for (Matcher matcher = pattern.matcher(content); matcher.find(); tagList.add(matcher.group(1))) {
         }

         return tagList.toArray(new String[0]);
      } else {
         return new String[0];
      }
   }

   protected boolean checkSmsCode(String code) {
      // Needs exactly four characters, each accepted by Character.isDigit, which also counts
      // non-ASCII digits.
      if (code != null && code.length() == 4) {
         for(int i = 0; i < code.length(); ++i) {
            if (!Character.isDigit(code.charAt(i))) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Counts above 99 collapse to "99+".
    */
   private String getUnreadBadgeText(int count) {
      if (count <= 0) {
         return "";
      } else {
         return count > 99 ? "99+" : String.valueOf(count);
      }
   }

   private static String formatUnreadCount(int count) {
      if (count <= 0) {
         return "";
      } else {
         return count > 99 ? "99+" : String.valueOf(count);
      }
   }

   private static String formatCentToYuan(long cents) {
      String price = String.format(Locale.US, "%.2f", cents / 100.0);
      return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
   }

   // Keeps the first 3 and last 4 characters visible
   private static String formatDisplayPhone(String phone) {
      // Null or fewer than 7 characters is returned unchanged; at exactly 7, "1234567" becomes
      // "123****4567", so every character stays visible.
      return phone != null && phone.length() >= 7
         ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
         : phone;
   }

   public static String formatCharmValue(long value) {
      if (value < 1000L) {
         return String.valueOf(Math.max(value, 0L));
      } else {
         // 1500 gives "1.5k" and 2,500,000 gives "2.5m".
         return value < 1000000L
            ? String.format(Locale.US, "%.1fk", value / 1000.0)
            : String.format(Locale.US, "%.1fm", value / 1000000.0);
      }
   }

   /**
    * Past one day only the date shows, in the default locale and time zone.
    */
   private String getChatTimeLabel(long time) {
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
    * Example: 36 hours left gives 2 days.
    */
   public static int getVipRemainDays(long endTime) {
      long leftTime = endTime - System.currentTimeMillis();
      if (leftTime <= 0L) {
         return 0;
      } else {
         // Any partial day left counts as a whole day
         long oneDay = 24 * 60 * 60 * 1000L;
         return (int)((leftTime + oneDay - 1L) / oneDay);
      }
   }

   /**
    * Drops ".00" for whole amounts, so 300 cents gives "3".
    */
   public static String formatPriceText(long cents) {
      String price = String.format(Locale.US, "%.2f", cents / 100.0);
      return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
   }

   protected int getNextPageOffset(int currentOffset, int pageSize) {
      int offset = currentOffset < 0 ? 0 : currentOffset;
      int size = pageSize < 0 ? 0 : pageSize;
      return offset + size;
   }

   private static int calculateGridColumns(int imageCount) {
      if (imageCount <= 1) {
         return 1;
      } else {
         return imageCount != 2 && imageCount != 4 ? 3 : 2;
      }
   }

   protected boolean checkNicknameLegal(String nickname) {
      if (nickname == null) {
         return false;
      } else {
         String text = nickname.trim();
         return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
      }
   }

   private static int resolveClosenessLevel(int closeness) {
      // 80 passes 10 and 77 but not 245, giving level 2.
      int[] levelTable = new int[]{10, 77, 245, 520, 1314};
      int level = 0;

      for(int i = 0; i < levelTable.length && closeness >= levelTable[i]; level++) {
         i++;
      }

      return level;
   }

   public boolean canAffordGift(long balance, int price, int quantity) {
      // Price times quantity is taken in long before comparing.
      return balance >= (long)price * quantity;
   }

   protected String calculateMonthlyAverage(int totalCount, int monthCount) {
      if (monthCount <= 0) {
         return "0";
      } else {
         float average = (float)totalCount / monthCount;
         return String.format(Locale.US, "%.1f", average);
      }
   }

   /**
    * This badge caps at "999+" instead of "99+".
    */
   private static String buildBadgeLabel(int count) {
      if (count <= 0) {
         return "";
      } else {
         return count > 999 ? "999+" : String.valueOf(count);
      }
   }

   private String resolveMessageDigest(int type) {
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

   /**
    * Here a gap over 3 minutes either way starts a new divider.
    */
   private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
      if (lastTime <= 0L) {
         return true;
      } else {
         return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
      }
   }

   /**
    * Null gives empty text; non-positive maxLength keeps the full nickname.
    */
   private String limitNicknameLength(String nickname, int maxLength) {
      if (nickname == null) {
         return "";
      } else {
         return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
      }
   }
}
