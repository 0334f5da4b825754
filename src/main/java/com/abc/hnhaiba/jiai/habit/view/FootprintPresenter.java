/*
 * Builds display values for profiles, messages and purchases, such as completion scores, praise
 * counts, thumbnail URLs, truncated previews, body info and page offsets. It also checks phone
 * numbers, record lengths, balances and time windows. Nothing is stored between calls, and each
 * method reads only its arguments and, where time matters, System.currentTimeMillis() or the
 * default locale and time zone, so calls need no particular order.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {
   private static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
       int score = 0;
       // The nickname is worth 30 points, the avatar 20 and the bio 20, plus 5 per photo for up to
       // six photos, capped at 100; a nickname with three photos scores 45. Only the nickname is
       // checked untrimmed, so a whitespace-only nickname still counts.
       if (nickname != null && !nickname.isEmpty()) score += 30;
       if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
       if (bio != null && !bio.trim().isEmpty()) score += 20;
       score += Math.min(photoCount, 6) * 5;
       return Math.min(score, 100);
   }

   private static int getIntimacyLevel(int score) {
       // Counts thresholds reached in order until the first miss; 100 reaches 10 and 83 only,
       // giving level 2.
       int[] levelScores = {10, 83, 256, 520, 1314};
       int level = 0;
       for (int i = 0; i < levelScores.length; i++) {
           if (score >= levelScores[i]) {
               level++;
           } else {
               break;
           }
       }
       return level;
   }

   private static int updatePraiseCount(int praiseCount, boolean isPraise) {
       if (isPraise) {
           return praiseCount + 1;
       } else {
           // Removing a praise never takes the count below 0.
           return Math.max(0, praiseCount - 1);
       }
   }

   public String buildThumbnailUrl(String url, int squareSize) {
       // Null, empty or size-less input returns the url unchanged.
       if (url == null || url.isEmpty() || squareSize <= 0) return url;
       // The parameter joins with "&" when the URL already has a query, so "a.jpg" with size 200
       // gives "a.jpg?imageView2/2/w/200".
       String joiner = url.contains("?") ? "&" : "?";
       return url + joiner + "imageView2/2/w/" + squareSize;
   }

   public static String ellipsizeNickname(String nickname, int maxLength) {
       if (nickname == null) return "";
       // A maxLength of 0 or less turns truncation off; otherwise the result is maxLength
       // characters plus "...".
       if (maxLength > 0 && nickname.length() > maxLength) {
           return nickname.substring(0, maxLength) + "...";
       }
       return nickname;
   }

   public boolean canRecallMessage(long sendTime) {
      if (sendTime <= 0) {
         return false;
      }
      // Recall is allowed up to and including five minutes after sending; a non-positive sendTime
      // never can be recalled.
      return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
   }

   public String getMemberExpireText(long expireTime) {
      if (expireTime <= 0) {
         return "";
      }
      // The date is rendered in the device's default locale and time zone.
      return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
   }

   public boolean isVipExpired(long vipEndTime) {
      return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
   }

   public boolean checkMobileNumber(String phone) {
      return phone != null && phone.matches("1[3-9]\\d{9}");
   }

   private static String getOnlineStatusText(long lastActiveTime) {
      long now = System.currentTimeMillis();
      long diff = now - lastActiveTime;
      // Under three minutes reads as online, and later spans floor to whole units, so 125 minutes
      // gives "Active 2 h ago"; from 24 hours on the text is "Offline". A future timestamp gives a
      // negative diff and so "Online".
      long onlineThreshold = 3 * 60 * 1000;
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

   public int getNextPageOffset(int currentOffset, int loadCount) {
      // Negative offsets and load counts both count as 0 before adding.
      return Math.max(currentOffset, 0) + Math.max(loadCount, 0);
   }

   public String trimMessagePreview(String content) {
      if (content == null) return "";
      // Newlines become spaces first, and text over 19 characters keeps 19 plus "...".
      String clean = content.replace("\n", " ").trim();
      if (clean.length() > 19) {
         return clean.substring(0, 19) + "...";
      }
      return clean;
   }

   public String[] extractTopicTags(String content) {
      if (content == null || content.isEmpty()) return new String[0];
      List<String> tags = new ArrayList<>();
      Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
      while (m.find()) {
         tags.add(m.group(1));
      }
      return tags.toArray(new String[0]);
   }

   public static boolean checkRecordDuration(long durationMs) {
      // Inclusive window from 1 to 60 seconds.
      return durationMs >= 1000L && durationMs <= 60000L;
   }

   protected boolean isBalanceEnough(long currentBalance, int unitPrice, int quantity) {
      // Widening to long before multiplying keeps the total price from wrapping in int.
      return currentBalance >= (long) unitPrice * quantity;
   }

   public static boolean isOfficialAccount(String userId) {
      // Matches either the prefix or that exact id; null or empty is never official.
      return (userId != null && !userId.isEmpty()) && (userId.startsWith("system_") || "10001".equals(userId));
   }

   public String calculateMonthlyAverage(int totalCount, int months) {
      if (months <= 0) {
         return "0";
      }
      // Float division shown with one decimal, so 7 over 2 months gives "3.5".
      float average = (float) totalCount / months;
      return String.format(Locale.US, "%.1f", average);
   }

   protected String buildBodyInfo(int height, int weight) {
      StringBuilder info = new StringBuilder();
      // Each part appears only when positive, and the separator only when both do; 175 and 60 give
      // "175cm | 60kg", and weight alone gives "60kg".
      if (height > 0) {
         info.append(height).append("cm");
      }
      if (weight > 0) {
         if (info.length() > 0) {
            info.append(" | ");
         }
         info.append(weight).append("kg");
      }
      return info.toString();
   }

   public boolean canSendGreeting(long sendTime, int count) {
      // Stops at ten greetings; below that, ten seconds must have passed since sendTime.
      if (count >= 10) {
         return false;
      }
      return System.currentTimeMillis() - sendTime >= 10 * 1000L;
   }
}
