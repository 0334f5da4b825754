/*
 * Helpers for chat, post and gift screens: durations, distances, digests, hashtag extraction,
 * share links, level progress, and balance and cooldown checks. The class has no fields and no
 * method calls another. Only isVipExpired and isGreetCooldownFinished read the clock.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
   protected String formatVoiceDuration(int seconds) {
      // Negative input is treated as 0. 3725 gives "1:02:05" and 125 gives "02:05".
      int value = Math.max(seconds, 0);
      int hours = value / 3600;
      int minutes = value % 3600 / 60;
      int secs = value % 60;
      if (hours > 0) {
         return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
      } else {
         return String.format(Locale.US, "%02d:%02d", minutes, secs);
      }
   }

   protected String getDistanceText(double meters) {
      if (meters < 0.0D) {
         return "";
      } else {
         // Truncates below 1000, so 999.9 gives "999m", while 1500 gives "1.5km".
         return meters < 1000.0D ? (int)meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000.0D);
      }
   }

   private int parseUserLevel(String levelStr) {
      if (levelStr != null && !levelStr.trim().isEmpty()) {
         try {
            return Integer.parseInt(levelStr.trim());
         } catch (NumberFormatException e) {
            // Blank or unparseable input, including numbers outside int range, falls back to level
            // 1.
            return 1;
         }
      } else {
         return 1;
      }
   }

   private static String formatUnreadCount(int unreadCount) {
      if (unreadCount <= 0) {
         return "";
      } else {
         return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
      }
   }

   private static boolean isVipExpired(long expireTimeMillis) {
      // Zero or negative means expired; a time equal to now still counts as active.
      return expireTimeMillis <= 0L ? true : expireTimeMillis < System.currentTimeMillis();
   }

   protected String getLastMessageDigest(String chatContent) {
      if (chatContent == null) {
         return "";
      } else {
         chatContent = chatContent.replace("\n", " ").trim();
         // Newlines become spaces. Text over 28 characters then keeps its first 28 plus "...".
         return chatContent.length() > 28 ? chatContent.substring(0, 28) + "..." : chatContent;
      }
   }

   public String[] parseHashTags(String postContent) {
      if (postContent != null && !postContent.isEmpty()) {
         List<String> tags = new ArrayList<>();
         // Only ASCII letters, digits and underscore may follow "#", so "hi #a_1 #b-c #" gives
         // ["a_1", "b"]. Duplicates are kept in order of appearance.
         Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
         Matcher matcher = pattern.matcher(postContent);

         while(matcher.find()) {
            tags.add(matcher.group(1));
         }

         return tags.toArray(new String[0]);
      } else {
         return new String[0];
      }
   }

   public long calculateGiftTotal(int price, int count) {
      long normalizedPrice = (long)Math.max(price, 0);
      // Negative prices count as 0 and a count below 1 counts as 1, so (5, 0) gives 5. The product
      // is taken in long.
      long normalizedCount = (long)Math.max(count, 1);
      return normalizedPrice * normalizedCount;
   }

   protected boolean isValidVerifyCode(String code) {
      if (code != null && code.length() == 6) {
         // Character.isDigit also accepts non-ASCII decimal digits.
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

   public boolean isGreetCooldownFinished(long lastSendTimeMillis, int todayCount) {
      // Twenty sends block outright. Below that, at least 30 seconds must have passed, and a
      // future lastSendTimeMillis keeps sending blocked.
      if (todayCount >= 20) {
         return false;
      } else {
         return System.currentTimeMillis() - lastSendTimeMillis >= 30000L;
      }
   }

   private String resolveSexLabel(String sex) {
      // Matching ignores case; null or any other value gives "Unknown".
      if ("M".equalsIgnoreCase(sex)) {
         return "Male";
      } else {
         return "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
      }
   }

   public boolean checkPostContent(String text, int imageCount) {
      String content = text == null ? "" : text.trim();
      // Empty or null text is valid only with images, and non-empty text must be at most 300
      // characters.
      if (content.isEmpty()) {
         return imageCount > 0;
      } else {
         return content.length() > 300 ? false : true;
      }
   }

   public static int getLevelProgress(long currentValue, long currentThreshold, long nextThreshold) {
      // A range with no width counts as complete.
      if (nextThreshold <= currentThreshold) {
         return 100;
      } else {
         // (150, 100, 200) gives 50. Values outside the range are clamped, so 90 gives 0 and 250
         // gives 100.
         long progress = (currentValue - currentThreshold) * 100L / (nextThreshold - currentThreshold);
         return (int)Math.max(0L, Math.min(100L, progress));
      }
   }

   public String[] extractTopicTags(String postContent) {
      if (postContent != null && !postContent.isEmpty()) {
         List<String> tags = new ArrayList<>();
         // Same extraction as parseHashTags.
         Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
         Matcher matcher = pattern.matcher(postContent);

         while(matcher.find()) {
            tags.add(matcher.group(1));
         }

         return tags.toArray(new String[0]);
      } else {
         return new String[0];
      }
   }

   protected String buildBodyInfo(int height, int weight) {
      StringBuilder sb = new StringBuilder();
      if (height > 0) {
         sb.append(height).append("cm");
      }

      if (weight > 0) {
         // " / " goes in only after a height, so (0, 60) gives "60kg".
         if (sb.length() > 0) {
            sb.append(" / ");
         }

         sb.append(weight).append("kg");
      }

      return sb.toString();
   }

   private static String appendInviteCode(String baseUrl, String inviteCode) {
      if (baseUrl != null && !baseUrl.isEmpty()) {
         if (inviteCode != null && !inviteCode.isEmpty()) {
            // "page?x=1" with "AB" gives "page?x=1&code=AB". Without a "?" the code starts the
            // query string.
            String sep = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + sep + "code=" + inviteCode;
         } else {
            return baseUrl;
         }
      } else {
         return "";
      }
   }

   private String buildShareLink(String shareBaseUrl, String inviteCode) {
      if (shareBaseUrl != null && !shareBaseUrl.isEmpty()) {
         if (inviteCode != null && !inviteCode.isEmpty()) {
            String sep = shareBaseUrl.contains("?") ? "&" : "?";
            return shareBaseUrl + sep + "code=" + inviteCode;
         } else {
            return shareBaseUrl;
         }
      } else {
         return "";
      }
   }

   private String getAveragePerMonth(int total, int months) {
      if (months <= 0) {
         return "0";
      } else {
         // 10 over 4 months gives "2.5"; zero or negative months give "0" rather than dividing.
         return String.format(Locale.US, "%.1f", (float)total / months);
      }
   }

   protected boolean isBalanceEnough(long balanceFen, int unitPriceFen, int quantity) {
      // Long multiplication keeps unit price times quantity from wrapping.
      long total = (long)unitPriceFen * (long)quantity;
      return balanceFen >= total;
   }

   public boolean isVoiceDurationValid(long durationMillis) {
      // Both bounds are inclusive, so 1 to 60 seconds pass.
      return durationMillis >= 1000L && durationMillis <= 60000L;
   }
}
