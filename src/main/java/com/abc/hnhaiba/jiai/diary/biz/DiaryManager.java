/*
 * Helpers that turn raw counts, distances, times, money and strings into short display text or
 * yes/no checks for a social feed and chat. The class has no fields, so each method reads only its
 * arguments and, in the time-based methods, the current clock; no call depends on another having
 * run first. Several methods share one rule shape: clamp or reject bad input first, then pick a
 * display form by threshold.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {
   /**
    * Trims before checking, so surrounding spaces are allowed; the rest needs 1 to 12 ASCII
    * letters, digits or underscores, so " ab_1 " passes and "a b" fails.
    */
   protected boolean isValidNickname(String nickname) {
      if (nickname == null) {
         return false;
      } else {
         String text = nickname.trim();
         return text.length() >= 1 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
      }
   }

   /**
    * Truncation happens only when maxLength is positive and the text is longer, so ("abcdef", 4)
    * gives "abcd..." and ("abcdef", 0) returns the text whole.
    */
   public static String ellipsizeNickname(String nickname, int maxLength) {
      if (nickname == null) {
         return "";
      } else {
         return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
      }
   }

   /**
    * Zero or negative shows nothing, below 1000 the plain number, below 10000 thousands with "k",
    * then tens of thousands with "w": 1234 gives "1.2k", 25000 gives "2.5w", and 9999 rounds to
    * "10.0k".
    */
   private String formatCommentCount(int count) {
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

   /**
    * Below 1000 the fraction is dropped, so 999.9 shows "999m"; 1500 shows "1.5km".
    */
   public static String getDistanceText(double distance) {
      if (distance < 0.0) {
         return "";
      } else {
         return distance < 1000.0
            ? (int)distance + "m"
            : String.format(Locale.US, "%.1fkm", distance / 1000.0);
      }
   }

   /**
    * Rounds the time left up to whole days: 1 ms left gives 1, exactly one day gives 1, and a day
    * plus 1 ms gives 2.
    */
   private int getVipRemainDays(long endTime) {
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
    * Example: 61 seconds at rate 5 rounds up to 2 minutes and costs 10; the multiply is done in
    * long.
    */
   private static long getMinuteCharge(int seconds, int ratePerMinute) {
      if (seconds > 0 && ratePerMinute > 0) {
         // Started minutes are charged in full
         return (long)((seconds + 59) / 60) * ratePerMinute;
      } else {
         return 0L;
      }
   }

   /**
    * Level 2 is plain "SVIP" and higher levels append the number, so 3 gives "SVIP3".
    */
   protected String resolveVipBadge(int vipLevel) {
      if (vipLevel <= 0) {
         return "";
      } else if (vipLevel == 1) {
         return "VIP";
      } else {
         return vipLevel == 2 ? "SVIP" : "SVIP" + vipLevel;
      }
   }

   private static boolean isVoiceDurationValid(long durationMillis) {
      return durationMillis >= 1000L && durationMillis <= 15000L;
   }

   /**
    * Null or blank text passes only with at least one image; non-blank text must be at most 500
    * characters after trimming, whatever the image count.
    */
   public boolean checkPostContent(String content, int imageCount) {
      String text = content == null ? "" : content.trim();
      if (text.isEmpty()) {
         return imageCount > 0;
      } else {
         return text.length() <= 500;
      }
   }

   /**
    * Matches ids starting with "official_" or equal to the fixed id "10000"; null or empty is
    * never a system id.
    */
   protected boolean isSystemConversation(String conversationId) {
      if (conversationId != null && !conversationId.isEmpty()) {
         return conversationId.startsWith("official_") || "10000".equals(conversationId);
      } else {
         return false;
      }
   }

   /**
    * One or no image uses 1 column, 2 and 4 use 2, and every other count, such as 3 or 5, uses 3.
    */
   private static int calculateGridColumns(int imageCount) {
      if (imageCount <= 1) {
         return 1;
      } else {
         return imageCount != 2 && imageCount != 4 ? 3 : 2;
      }
   }

   /**
    * Null, blank, non-numeric or out-of-range text all give 1, so a caller cannot tell the default
    * from a real 1.
    */
   private static int parseSafeInt(String value) {
      if (value != null && !value.trim().isEmpty()) {
         try {
            return Integer.parseInt(value.trim());
         } catch (NumberFormatException e) {
            return 1;
         }
      } else {
         return 1;
      }
   }

   private static String formatLikeCount(int count) {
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

   /**
    * Future times give a negative difference and show "just now"; 7,199,999 ms ago shows "1 h
    * ago"; after a day the default locale and time zone format the date.
    */
   public static String getChatTimeLabel(long time) {
      long diff = System.currentTimeMillis() - time;
      if (diff < 60000L) {
         return "just now";
      } else if (diff < 3600000L) {
         return diff / 60000L + " min ago";
      } else if (diff < 86400000L) {
         return diff / 3600000L + " h ago";
      } else {
         SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
         return format.format(new Date(time));
      }
   }

   /**
    * Example: 7 over 3 months gives "2.3"; a non-positive month count returns "0" before dividing.
    */
   public String getAveragePerMonth(int totalCount, int monthCount) {
      if (monthCount <= 0) {
         return "0";
      } else {
         float result = (float)totalCount / monthCount;
         return String.format(Locale.US, "%.1f", result);
      }
   }

   private int calculateAge(long birthday) {
      if (birthday <= 0L) {
         return 0;
      } else {
         // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. A year is taken off while
         // today's month and day are before the birth month and day. Zero or negative birthday gives 0.
         Calendar now = Calendar.getInstance();
         Calendar dob = Calendar.getInstance();
         dob.setTimeInMillis(birthday);
         int age = now.get(1) - dob.get(1);
         if (now.get(2) < dob.get(2)
                 || (now.get(2) == dob.get(2)
                 && now.get(5) < dob.get(5))) {
            age--;
         }

         // Clamped so a birthday later this year or in the future never yields a negative age.
         return Math.max(age, 0);
      }
   }

   /**
    * True only while the end time lies ahead and at most exactly seven days away; an expired VIP
    * gives false.
    */
   public boolean needShowVipDialog(long vipEndTime) {
      long leftTime = vipEndTime - System.currentTimeMillis();
      return leftTime > 0L && leftTime <= 7L * 24 * 60 * 60 * 1000L;
   }

   /**
    * Negative inputs count as 0, so (-5, 20) gives 20 and (40, -1) gives 40.
    */
   private static int getNextPageOffset(int currentOffset, int pageSize) {
      int offset = currentOffset < 0 ? 0 : currentOffset;
      int size = pageSize < 0 ? 0 : pageSize;
      return offset + size;
   }

   /**
    * Zero or negative shows "0" here, not empty text.
    */
   private static String getPraiseText(int count) {
      if (count <= 0) {
         return "0";
      } else if (count < 1000) {
         return String.valueOf(count);
      } else {
         return count < 10000
            ? String.format(Locale.US, "%.1fk", count / 1000.0F)
            : String.format(Locale.US, "%.1fw", count / 10000.0F);
      }
   }

   /**
    * Hours appear only when nonzero: 75 gives "01:15", 3725 gives "1:02:05", and negatives become
    * "00:00".
    */
   public String formatVoiceDuration(int seconds) {
      int safeSeconds = Math.max(seconds, 0);
      int hour = safeSeconds / 3600;
      int minute = (safeSeconds % 3600) / 60;
      int second = safeSeconds % 60;
      return hour > 0
         ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
         : String.format(Locale.US, "%02d:%02d", minute, second);
   }
}
