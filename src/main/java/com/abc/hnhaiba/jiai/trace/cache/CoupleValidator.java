/*
 * Validates post text and formats chat, profile and notification values: relative times, digests,
 * counters, body measurements, closeness levels and VIP days. There are no fields and no method
 * calls another. Time-based methods read the system clock or a fresh Calendar on each call, so
 * their results shift as time passes.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
   public boolean checkPostContent(String content, int imageCount) {
      // Null counts as empty. Empty text is valid only with at least one image, while non-empty
      // text of up to 300 characters passes whatever the image count.
      String text = content == null ? "" : content.trim();
      if (text.isEmpty()) {
         return imageCount > 0;
      } else {
         return text.length() > 300 ? false : true;
      }
   }

   private boolean isMomentContentValid(String content, int imageCount) {
      String text = content == null ? "" : content.trim();
      if (text.isEmpty()) {
         return imageCount > 0;
      } else {
         return text.length() > 300 ? false : true;
      }
   }

   private String formatLastActiveTime(long lastActiveTimeMillis) {
      // A future timestamp gives negative minutes and so "Online". 90 minutes gives "Active 1 h
      // ago", and a day or more gives "Offline".
      long minutes = (System.currentTimeMillis() - lastActiveTimeMillis) / 60000L;
      if (minutes < 5L) {
         return "Online";
      } else if (minutes < 60L) {
         return "Active " + minutes + " min ago";
      } else {
         return minutes < 1440L ? "Active " + minutes / 60L + " h ago" : "Offline";
      }
   }

   protected String buildBodyInfo(int heightCm, int weightKg) {
      StringBuilder builder = new StringBuilder();
      if (heightCm > 0) {
         builder.append(heightCm).append("cm");
      }

      if (weightKg > 0) {
         // The separator goes in only after a height, so (170, 60) gives "170cm | 60kg" and (0,
         // 60) gives "60kg".
         if (builder.length() > 0) {
            builder.append(" | ");
         }

         builder.append(weightKg).append("kg");
      }

      return builder.toString();
   }

   public static String getLastMessageDigest(String content) {
      if (content == null) {
         return "";
      } else {
         // Newlines become spaces before trimming and measuring. Longer text keeps its first 22
         // characters plus "...".
         content = content.replace("\n", " ").trim();
         return content.length() > 22 ? content.substring(0, 22) + "..." : content;
      }
   }

   private static boolean isSystemConversation(String conversationId) {
      // Null or empty ids never match. Otherwise a "sys_" prefix or an exact "10000" does.
      return conversationId != null && !conversationId.isEmpty() ? conversationId.startsWith("sys_") || "10000".equals(conversationId) : false;
   }

   public int calculateNextOffset(int currentOffset, int loadedCount) {
      return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
   }

   private int resolveClosenessLevel(int score) {
      int[] thresholds = new int[]{10, 58, 208, 520, 1314};
      int level = 0;

      // Counts the thresholds reached in ascending order, giving 0 to 5. A score of 60 passes 10
      // and 58, stops at 208 and yields 2.
      for(int threshold : thresholds) {
         if (score < threshold) {
            break;
         }

         ++level;
      }

      return level;
   }

   private String formatVisitorCount(int count) {
      if (count <= 0) {
         return "";
      } else if (count < 1000) {
         return String.valueOf(count);
      } else {
         // 1500 gives "1.5k" and 12345 gives "1.2w"; rounding makes 9999 show "10.0k".
         return count < 10000 ? String.format(Locale.US, "%.1fk", (float)count / 1000.0F) : String.format(Locale.US, "%.1fw", (float)count / 10000.0F);
      }
   }

   public static int calculateVipLeftDays(long expireTimeMillis) {
      long diff = expireTimeMillis - System.currentTimeMillis();
      if (diff <= 0L) {
         return 0;
      } else {
         long oneDayMillis = 86400000L;
         // Ceiling division counts any part of a day as a whole one, so 1 ms left gives 1 and 25
         // hours give 2.
         return (int)((diff + oneDayMillis - 1L) / oneDayMillis);
      }
   }

   protected int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
      return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
   }

   private static String formatUnreadCount(int unreadCount) {
      if (unreadCount <= 0) {
         return "";
      } else {
         return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
      }
   }

   private int parseUserLevel(String levelStr) {
      if (levelStr != null && !levelStr.trim().isEmpty()) {
         try {
            return Integer.parseInt(levelStr.trim());
         } catch (NumberFormatException e) {
            // Here a blank or unparseable level gives 0.
            return 0;
         }
      } else {
         return 0;
      }
   }

   private static String buildNotificationContent(String content) {
      if (content == null) {
         return "";
      } else {
         content = content.replace("\n", " ").trim();
         // Same shortening as getLastMessageDigest, but cut at 16 characters.
         return content.length() > 16 ? content.substring(0, 16) + "..." : content;
      }
   }

   protected String formatMessageTime(long timestamp) {
      long diff = System.currentTimeMillis() - timestamp;
      // A future timestamp gives a negative diff and so "just now". Minutes and hours are whole,
      // and from one day on the date uses the default locale and time zone.
      if (diff < 60000L) {
         return "just now";
      } else if (diff < 3600000L) {
         return diff / 60000L + " min ago";
      } else if (diff < 86400000L) {
         return diff / 3600000L + " h ago";
      } else {
         SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
         return fmt.format(new Date(timestamp));
      }
   }

   private String formatHeightWeight(int height, int weight) {
      StringBuilder sb = new StringBuilder();
      if (height > 0) {
         sb.append(height).append("cm");
      }

      if (weight > 0) {
         if (sb.length() > 0) {
            sb.append(", ");
         }

         sb.append(weight).append("kg");
      }

      return sb.toString();
   }

   protected String formatMomentPublishTime(long timeMillis) {
      Calendar now = Calendar.getInstance();
      Calendar other = Calendar.getInstance();
      other.setTimeInMillis(timeMillis);
      // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. A time from another year always shows the
      // full date, even one only a day back across a new year.
      if (now.get(1) != other.get(1)) {
         return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(other.getTime());
      } else {
         // Within the same year a diff of 0 shows "HH:mm" and 1 shows "yesterday". Anything else,
         // including a later day, shows "MM-dd".
         int diffDays = now.get(6) - other.get(6);
         if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(other.getTime());
         } else if (diffDays == 1) {
            return "yesterday";
         } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(other.getTime());
         }
      }
   }

   private static String ellipsizeNickname(String nickname, int maxLen) {
      if (nickname == null) {
         return "";
      } else {
         // A maxLen of zero or less turns truncation off.
         return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
      }
   }

   private static boolean canSendGreeting(long lastSendTime, int sendCount) {
      // Twenty sends block outright. Below that, at least 10 seconds must have passed since
      // lastSendTime.
      if (sendCount >= 20) {
         return false;
      } else {
         return System.currentTimeMillis() - lastSendTime >= 10000L;
      }
   }

   private static int calculateGridColumns(int count) {
      if (count <= 1) {
         return 1;
      } else {
         // Zero or one item gives 1 column, exactly 2 or 4 give 2 columns, and any other count
         // gives 3.
         return count != 2 && count != 4 ? 3 : 2;
      }
   }
}
