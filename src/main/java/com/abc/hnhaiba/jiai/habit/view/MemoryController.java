/*
 * Produces display strings and checks for messages, profiles and gifts: previews and time labels,
 * experience progress, gift counts and costs, follower and unread counters, masked phone numbers,
 * distances, online status, VIP days left and moment validity. No fields are kept and methods do
 * not call each other. Each result depends only on its arguments and, for time-relative labels, on
 * the current clock, calendar and default locale, so nothing here must be called in order.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
   private static String trimMessagePreview(String content) {
       if (content == null) return "";
       // Newlines become spaces before trimming; past 12 characters the text keeps 12 plus "...".
       String clean = content.replace("\n", " ").trim();
       if (clean.length() > 12) {
           return clean.substring(0, 12) + "...";
       }
       return clean;
   }

   public boolean needShowMessageTime(long lastTime, long currentTime) {
      // A non-positive lastTime means no earlier message, so the time is shown; otherwise a gap of
      // over ten minutes in either direction is needed.
      if (lastTime <= 0) {
         return true;
      }
      return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
   }

   protected String formatMessageTime(long messageTime) {
      long diff = System.currentTimeMillis() - messageTime;
      // A future messageTime yields a negative diff and reads "just now"; a day or more falls back
      // to month, day and time in the default locale.
      if (diff < 60 * 1000) {
         return "just now";
      } else if (diff < 60 * 60 * 1000) {
         return (diff / (60 * 1000)) + " min ago";
      } else if (diff < 24 * 60 * 60 * 1000) {
         return (diff / (60 * 60 * 1000)) + " h ago";
      } else {
         return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
      }
   }

   public int calculateExpPercent(long currentExp, long levelFloor, long nextLevelExp) {
      // A zero or negative span would divide by zero, so full progress is reported instead;
      // otherwise floor 100, next 300 and current 150 give 50 * 100 / 200 = 25, clamped to 0
      // through 100.
      if (nextLevelExp <= levelFloor) {
         return 100;
      }
      return (int) Math.max(0, Math.min(100, (currentExp - levelFloor) * 100 / (nextLevelExp - levelFloor)));
   }

   public static String getLastMessageDigest(String content) {
      if (content == null) return "";
      String clean = content.replace("\n", " ").trim();
      // Same clean-up as the message preview, with a 26-character limit.
      if (clean.length() > 26) {
          return clean.substring(0, 26) + "...";
      }
      return clean;
   }

   public static int parseGiftCount(String input) {
       // Blank or unparsable input falls back to 1, but "0" or "-3" parse as they are.
       if (input == null || input.trim().isEmpty()) return 1;
       try {
           return Integer.parseInt(input.trim());
       } catch (NumberFormatException e) {
           return 1;
       }
   }

   public static String formatFansCount(int count) {
       // Zero or negative shows nothing; otherwise 1,500 gives "1.5k" and 25,000 gives "2.5w".
       if (count <= 0) return "";
       if (count < 1_000) {
           return String.valueOf(count);
       }
       if (count < 10_000) {
           return String.format(Locale.US, "%.1fk", count / 1000f);
       }
       return String.format(Locale.US, "%.1fw", count / 10000f);
   }

   private static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int photoCount) {
       int score = 0;
       // The nickname is worth 30 points, the avatar 20 and the bio 20, plus 5 per photo for up to
       // six photos, capped at 100.
       if (nickname != null && !nickname.isEmpty()) score += 30;
       if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
       if (bio != null && !bio.trim().isEmpty()) score += 20;
       score += Math.min(photoCount, 6) * 5;
       return Math.min(score, 100);
   }

   private static String formatDisplayPhone(String mobile) {
       // Null or strings shorter than 7 characters come back unchanged; longer ones keep the first
       // three and last four characters, so "12345678901" gives "123****8901".
       if (mobile == null || mobile.length() < 7) return mobile;
       return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
   }

   private static long getGiftCoinCost(int price, int count) {
       // A negative price counts as 0 and a count below 1 as 1, and the long cast keeps the
       // product from wrapping.
       return (long) Math.max(price, 0) * Math.max(count, 1);
   }

   public static String formatMomentPublishTime(long publishTime) {
      Calendar now = Calendar.getInstance();
      Calendar target = Calendar.getInstance();
      target.setTimeInMillis(publishTime);

      // Outside the current year the full date is shown, so the day-of-year difference below only
      // compares days within one year.
      if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
         return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
      }

      // Zero shows the time and one reads "yesterday"; any other difference, including future
      // days, shows month and day.
      int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
      if (dayDiff == 0) {
         return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
      } else if (dayDiff == 1) {
         return "yesterday";
      } else {
         return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
      }
   }

   public static String getOnlineStatusText(long lastActiveTime) {
      long now = System.currentTimeMillis();
      long diff = now - lastActiveTime;
      // Up to ten minutes counts as online; after that come whole minutes under an hour, so 45
      // minutes gives "Active 45 min ago", then whole hours under a day, then "Offline".
      long onlineThreshold = 10 * 60 * 1000;
      if (diff < onlineThreshold) {
         return "Online";
      } else if (diff < 60 * 60 * 1000) {
         return "Active " + (diff / (60 * 1000)) + " min ago";
      } else if (diff < 24 * 60 * 60 * 1000) {
         return "Active " + (diff / (60 * 60 * 1000)) + " h ago";
      } else {
         return "Offline";
      }
   }

   private boolean isMemberExpired(long expireTime) {
      return expireTime <= 0 || expireTime < System.currentTimeMillis();
   }

   private String getDistanceText(double distanceMeters) {
      // Negative distances show nothing; under a kilometre the metres are truncated, so 850.7
      // gives "850m", and 1,530 gives "1.5km".
      if (distanceMeters < 0) {
         return "";
      }
      if (distanceMeters < 1000) {
         return (int) distanceMeters + "m";
      }
      return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
   }

   public boolean checkSmsCode(String code) {
      // Exactly four characters, each a digit by Character.isDigit.
      if (code == null || code.length() != 4) {
         return false;
      }
      for (int i = 0; i < code.length(); i++) {
         if (!Character.isDigit(code.charAt(i))) {
            return false;
         }
      }
      return true;
   }

   private String resolveMessageDigest(int messageType) {
      // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
      switch (messageType) {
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

   protected String getUnreadBadgeText(int unreadCount) {
      if (unreadCount <= 0) {
         return "";
      }
      // Counts above 999 collapse to "999+".
      if (unreadCount > 999) {
         return "999+";
      }
      return String.valueOf(unreadCount);
   }

   protected int calculateVipLeftDays(long vipEndTime) {
      long diff = vipEndTime - System.currentTimeMillis();
      if (diff <= 0) return 0;
      // Any partial day rounds up, so 1 ms remaining reads as one day.
      return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
   }

   protected boolean isMomentContentValid(String content, int imageCount) {
      // Null or whitespace-only text passes only with an image; otherwise up to 200 trimmed
      // characters are allowed.
      String trimmed = content == null ? "" : content.trim();
      if (trimmed.isEmpty()) {
         return imageCount > 0;
      }
      return trimmed.length() <= 200;
   }

   public int getImageGridSpan(int imageCount) {
      // One image or fewer spans one column, two or four span two, and all other counts span
      // three.
      if (imageCount <= 1) {
         return 1;
      }
      if (imageCount == 2 || imageCount == 4) {
         return 2;
      }
      return 3;
   }
}
