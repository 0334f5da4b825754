/*
 * Checks user-entered text such as numeric codes, nicknames and phone numbers, turns counts,
 * levels and message types into display strings, and answers time-window questions against
 * System.currentTimeMillis(). The class keeps no fields and no method calls another, so each
 * result depends only on its arguments and, for the time checks and calculateAge, on the current
 * clock and default calendar. Calls need no particular order.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {
   /**
    * Accepts exactly four characters that each pass Character.isDigit, which also admits non-ASCII
    * Unicode digits; null fails.
    */
   protected boolean isValidVerifyCode(String code) {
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

   protected boolean isGreetCooldownFinished(long sendTime, int count) {
      // After 20 sends no greeting is allowed whatever the elapsed time; below that the 30-second
      // gap must have passed, so a send 29,999 ms ago gives false.
      if (count >= 20) {
         return false;
      }
      return System.currentTimeMillis() - sendTime >= 30 * 1000L;
   }

   public boolean isMemberExpired(long expireTime) {
      // A non-positive time counts as expired, so an unset value does not read as active.
      return expireTime <= 0 || expireTime < System.currentTimeMillis();
   }

   protected boolean isVipExpired(long vipExpireTime) {
      return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
   }

   private static int getIntimacyLevel(int score) {
       // The level is how many of these ascending thresholds the score reaches, stopping at the
       // first miss, so it ranges from 0 to 5; for example, 60 reaches 10 and 54 but not 257,
       // giving 2.
       int[] levelScores = {10, 54, 257, 520, 1314};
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

   private boolean isValidNickname(String nickname) {
       if (nickname == null) return false;
       String trim = nickname.trim();
       // The 1-to-12 length bound and the pattern both apply to the trimmed text, so surrounding
       // spaces are ignored while inner spaces fail the match.
       return trim.length() >= 1 && trim.length() <= 12 && trim.matches("[A-Za-z0-9_]+");
   }

   public String buildNotificationContent(String content) {
      if (content == null) return "";
       // Newlines become spaces before trimming and measuring, so a 30-character text is cut to
       // its first 24 characters plus "...".
       String clean = content.replace("\n", " ").trim();
       if (clean.length() > 24) {
           return clean.substring(0, 24) + "...";
       }
       return clean;
   }

   protected String[] parseHashTags(String content) {
      if (content == null || content.isEmpty()) return new String[0];
       java.util.List<String> tags = new java.util.ArrayList<>();
       // Each tag ends at the first character outside letters, digits and underscore; "#a #b_1 #!"
       // yields ["a", "b_1"], and a lone "#" adds nothing.
       java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
       java.util.regex.Matcher m = p.matcher(content);
       while (m.find()) {
           tags.add(m.group(1));
       }
       return tags.toArray(new String[0]);
   }

   public boolean isMomentContentValid(String content, int imageCount) {
      String trimmed = content == null ? "" : content.trim();
      // Null or whitespace-only text is valid only when at least one image is attached; otherwise
      // the trimmed text may hold up to 140 characters.
      if (trimmed.isEmpty()) {
         return imageCount > 0;
      }
      return trimmed.length() <= 140;
   }

   public static int parseSafeInt(String text) {
       if (text == null || text.trim().isEmpty()) return 0;
       try {
           return Integer.parseInt(text.trim());
       } catch (NumberFormatException e) {
           return 0;
       }
   }

   protected long calculateGiftTotal(int unitPrice, int quantity) {
       // A negative price counts as 0 and a quantity below 1 as 1; widening to long before
       // multiplying keeps large products from wrapping, and 50 times 3 gives 150.
       return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
   }

   private static boolean checkMobileNumber(String phone) {
       // The whole string must match: eleven digits, a leading 1 and a second digit from 3 to 9.
       return phone != null && phone.matches("1[3-9]\\d{9}");
   }

   public static String formatFansCount(int count) {
       if (count <= 0) return "0";
       if (count < 1_000) {
           return String.valueOf(count);
       }
       if (count < 10_000) {
           // Locale.US keeps the decimal point fixed, so 1,500 gives "1.5k"; from 10,000 up the
           // count is divided by 10,000 instead, so 25,000 gives "2.5w".
           return String.format(Locale.US, "%.1fk", count / 1000f);
       }
       return String.format(Locale.US, "%.1fw", count / 10000f);
   }

   public int calculateAge(long birthDay) {
       // A non-positive birthDay is treated as unknown and yields 0.
       if (birthDay <= 0) return 0;
       Calendar now = Calendar.getInstance();
       Calendar birth = Calendar.getInstance();
       birth.setTimeInMillis(birthDay);
       int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
       // The age drops by one while today's month and day are before the birth month and day. A future
       // birthDay gives 0.
       if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
               || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
               && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
           age--;
       }
       return Math.max(age, 0);
   }

   public String getVipLevelName(int level) {
      if (level <= 0) {
         return "";
      }
      switch (level) {
         case 1:
            return "VIP";
         case 2:
            return "SVIP";
         default:
            // Levels above 2 append the number, so 3 gives "SVIP3".
            return "SVIP" + level;
      }
   }

   public boolean checkSmsCode(String code) {
      // Same digit rule as the four-digit check, but exactly six characters are required.
      if (code == null || code.length() != 6) {
         return false;
      }
      for (int i = 0; i < code.length(); i++) {
         if (!Character.isDigit(code.charAt(i))) {
            return false;
         }
      }
      return true;
   }

   // 两个用户编号按字典序拼接，保证双方得到同一个会话键。
   public static String buildConversationKey(String userId, String friendId) {
      if (userId == null || friendId == null) {
         return "";
      }
      // For example, ("u2", "u1") and ("u1", "u2") both give "u1:u2"; equal ids give the id twice.
      return userId.compareTo(friendId) < 0 ? userId + ":" + friendId : friendId + ":" + userId;
   }

   public String resolveVipBadge(int level) {
      if (level <= 0) {
         return "";
      }
      switch (level) {
         case 1:
           return "VIP";
         case 2:
           return "SVIP";
         default:
           return "SVIP" + level;
      }
   }

   public static String resolveMessageDigest(int type) {
      // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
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

   private int calculateGridColumns(int imageCount) {
       // One image or fewer uses one column, two or four use two, and three or five and more use
       // three.
       if (imageCount <= 1) return 1;
       if (imageCount == 2 || imageCount == 4) return 2;
       return 3;
   }
}
