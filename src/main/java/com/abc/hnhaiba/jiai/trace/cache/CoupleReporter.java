/*
 * Formats and checks values for user-facing screens: distances, durations, counts, fen amounts,
 * invite links, nicknames, verification codes and profile completeness. There are no fields and no
 * method calls another, so calls need no particular order. Results depend only on the arguments,
 * plus the system clock in formatLastActiveTime. Some methods repeat the same logic under other
 * names.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Locale;

public class CoupleReporter {
   public static String formatDistance(double meters) {
      if (meters < 0.0D) {
         return "";
      } else {
         // The cast truncates, so 999.9 gives "999m". From 1000 one rounded decimal is shown, so
         // 1500 gives "1.5km".
         return meters < 1000.0D ? (int)meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000.0D);
      }
   }

   private static String ellipsizeNickname(String nickname, int maxLen) {
      if (nickname == null) {
         return "";
      } else {
         // A maxLen of zero or less turns truncation off. Otherwise "abcdef" with 4 gives
         // "abcd...".
         return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
      }
   }

   public static long getMinuteCharge(int durationSeconds, int pricePerMinuteYuan) {
      if (durationSeconds > 0 && pricePerMinuteYuan > 0) {
         // Adding 59 before dividing rounds any started minute up: 61 s bills 2 minutes, so a
         // price of 3 gives 6.
         long minutes = (long)((durationSeconds + 59) / 60);
         return minutes * (long)pricePerMinuteYuan;
      } else {
         return 0L;
      }
   }

   private static int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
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

      progress += Math.min(tagCount, 6) * 5;
      return Math.min(progress, 100);
   }

   private static int calculateNextOffset(int currentOffset, int limit) {
      // Negative inputs count as zero, so (-5, 20) gives 20.
      return Math.max(currentOffset, 0) + Math.max(limit, 0);
   }

   private static String formatCentToYuan(long fenAmount) {
      String result = String.format(Locale.US, "%.2f", (double)fenAmount / 100.0D);
      // 1250 gives "12.50" and 1200 gives "12"; only an exact ".00" is dropped.
      return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
   }

   public static int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
      return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
   }

   public boolean isValidNickname(String nickname) {
      if (nickname == null) {
         return false;
      } else {
         nickname = nickname.trim();
         // The trimmed name must be 1 to 12 ASCII letters, digits or underscores, so " bob_1 "
         // passes and "bob 1" fails.
         return nickname.length() < 1 ? false : (nickname.length() > 12 ? false : nickname.matches("[A-Za-z0-9_]+"));
      }
   }

   protected String formatCallDuration(int durationSeconds) {
      int seconds = Math.max(durationSeconds, 0);
      int hours = seconds / 3600;
      int minutes = seconds % 3600 / 60;
      int secs = seconds % 60;
      // 3725 s gives "1:02:05". Under an hour, 125 s gives "02:05", and negative input gives
      // "00:00".
      if (hours > 0) {
         return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
      } else {
         return String.format(Locale.US, "%02d:%02d", minutes, secs);
      }
   }

   public static String formatCommentCount(int count) {
      if (count <= 0) {
         return "";
      } else if (count < 1000) {
         return String.valueOf(count);
      } else {
         // Values get one rounded decimal: 1500 gives "1.5k", 9999 gives "10.0k" and 12345 gives
         // "1.2w".
         return count < 10000 ? String.format(Locale.US, "%.1fk", (float)count / 1000.0F) : String.format(Locale.US, "%.1fw", (float)count / 10000.0F);
      }
   }

   public static String appendInviteCode(String baseUrl, String inviteCode) {
      if (baseUrl != null && !baseUrl.isEmpty()) {
         if (inviteCode != null && !inviteCode.isEmpty()) {
            // A "?" already in the URL means a query string is present, so "page?x=1" with "AB"
            // gives "page?x=1&code=AB".
            String sep = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + sep + "code=" + inviteCode;
         } else {
            return baseUrl;
         }
      } else {
         return "";
      }
   }

   public int parseUserLevel(String levelStr) {
      if (levelStr != null && !levelStr.trim().isEmpty()) {
         try {
            // Input is trimmed, so " 5 " gives 5. Non-numeric text, or a number outside int range,
            // falls back to 1.
            return Integer.parseInt(levelStr.trim());
         } catch (NumberFormatException e) {
            return 1;
         }
      } else {
         return 1;
      }
   }

   private static String resolveSexLabel(String sex) {
      if ("M".equalsIgnoreCase(sex)) {
         return "Male";
      } else {
         return "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
      }
   }

   private int getNextPageOffset(int currentOffset, int loadedCount) {
      return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
   }

   public boolean isValidVerifyCode(String code) {
      // Character.isDigit also accepts non-ASCII decimal digits.
      if (code != null && code.length() == 6) {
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

   public String formatLastActiveTime(long lastActiveMillis) {
      // A future timestamp gives negative minutes and so "Online". Hours are whole, so 90 minutes
      // gives "Active 1 h ago", and from 1440 minutes on the result is "Offline".
      long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
      if (minutes < 5L) {
         return "Online";
      } else if (minutes < 60L) {
         return "Active " + minutes + " min ago";
      } else {
         return minutes < 1440L ? "Active " + minutes / 60L + " h ago" : "Offline";
      }
   }

   /**
    * Weights here peak at 100 (the avatar at 30, two fields at 20 plus at most 30 for tags), so
    * the cap at 100 is never exceeded.
    */
   public static int getInfoCompleteness(String avatar, String nickname, String signature, int tagCount) {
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

      progress += Math.min(tagCount, 6) * 5;
      return Math.min(progress, 100);
   }

   protected String getDistanceText(double meters) {
      if (meters < 0.0D) {
         return "";
      } else {
         return meters < 1000.0D ? (int)meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000.0D);
      }
   }

   private boolean canLoadMore(int loadedCount, int pageSize) {
      // Only a full page signals more data, and a pageSize of zero or less never does.
      return pageSize > 0 && loadedCount >= pageSize;
   }

   protected boolean canAffordGift(long balanceFen, int priceFen, int count) {
      // Multiplying in long keeps price times count from wrapping at int range.
      return balanceFen >= (long)priceFen * (long)count;
   }
}
