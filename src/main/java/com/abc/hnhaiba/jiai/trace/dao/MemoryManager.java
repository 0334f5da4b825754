/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks: membership badges
 * and remaining days, unread and like counters, profile completeness, tag lists, ages and activity
 * labels. The class has no fields, and no method calls another, so each can be called alone and in
 * any order. Several methods read System.currentTimeMillis, so the same input gives a different
 * answer as time passes. Dates are formatted in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
   /**
    * Levels 1 and 2 get fixed badges, and higher levels append the number, so 5 gives SVIP5. Zero
    * or a negative level gives an empty string.
    */
   public static String getVipLevelName(int level) {if(level <= 0) return "";if(level==1) return "VIP";if(level==2) return "SVIP";return "SVIP" + level;}
   /**
    * Rounds any leftover time up to a whole day. 1.5 days left gives 1 plus 1 for the remainder,
    * so 2. Exactly 2 days gives 2, and an expiry time already passed gives 0.
    */
   private static int calculateVipLeftDays(long expireTime) {long diff = expireTime - System.currentTimeMillis();if(diff <= 0) return 0;return (int)(diff / (24 * 60 * 60 * 1000) + (diff % (24 * 60 * 60 * 1000) == 0 ? 0 : 1));}
   /**
    * True only within the last seven days before expiry; 604,800,000 ms still fits in an int. An
    * expiry time already passed returns false.
    */
   public static boolean needShowVipDialog(long expireTime) {long diff = expireTime - System.currentTimeMillis();long remindDay = 7 * 24 * 60 * 60 * 1000;return diff > 0 && diff <= remindDay;}
   public static String formatUnreadCount(int unread) {if(unread <= 0) return "";if(unread > 99) return "99+";return String.valueOf(unread);}
   /**
    * Scores 30 for a non-empty avatar, 20 each for a non-blank nickname and intro, and 5 per tag
    * for at most six tags. A negative tagCount subtracts, so -2 takes off 10 and the score can go
    * below zero.
    */
   public int getInfoCompleteness(String avatar, String nickname, String intro, int tagCount) {int score = 0;if(avatar != null && !avatar.isEmpty()) score += 30;if(nickname != null && !nickname.trim().isEmpty()) score += 20;if(intro != null && !intro.trim().isEmpty()) score += 20;score += Math.min(tagCount, 6) * 5;return Math.min(score, 100);}
   /**
    * Collects the word after each # that is made of ASCII letters, digits or underscores, in order
    * and keeping duplicates. "#a #b-c" gives a and b.
    */
   private String[] extractTopicTags(String content) {if(content == null || content.isEmpty()) return new String[0];java.util.List<String> tags = new java.util.ArrayList<>();java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");java.util.regex.Matcher matcher = pattern.matcher(content);while(matcher.find()) tags.add(matcher.group(1));return tags.toArray(new String[0]);}
   private String getUnreadBadgeText(int unreadCount) {if(unreadCount <= 0) return "";if(unreadCount > 999) return "999+";return String.valueOf(unreadCount);}
   /**
    * matches() must fit the whole string: 11 digits, a leading 1 and a second digit from 3 to 9. A
    * space or a + prefix makes it fail.
    */
   public static boolean checkMobileNumber(String mobile) {return mobile != null && mobile.matches("1[3-9]\\d{9}");}
    /**
     * The "..." is added after the cut, so a cut result has maxLength + 3 characters. A maxLength
     * of zero or less turns truncation off.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength>0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    /**
     * Each part is written only when positive, and the separator only when both parts are present.
     * 170 and 60 give "170cm, 60kg"; 0 and 60 give "60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder baseinfos = new StringBuilder();
        if (height > 0) baseinfos.append(height).append("cm");
        if (weight > 0) {
            if (baseinfos.length() > 0) baseinfos.append(", ");
            baseinfos.append(weight).append("kg");
        }
        return baseinfos.toString();
    }
   private String getMemberExpireText(long expireTime) {if(expireTime <= 0) return "";SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());return "Expire: "+format.format(new Date(expireTime));}
   /**
    * Refuses once 20 greetings are counted today, and otherwise needs 60 s since the last
    * greeting. The daily count comes from the caller; nothing here tracks it.
    */
   private boolean canSendGreeting(long lastGreetTime, int dailyCount) {if(dailyCount >= 20) return false;long cooldown = 60 * 1000;return System.currentTimeMillis() - lastGreetTime >= cooldown;}
   /**
    * Same kind of check as canSendGreeting, with a limit of 10 and a 30 s cooldown.
    */
   public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {if(todayGreetCount >= 10) return false;return System.currentTimeMillis()-lastGreetTime>=30*1000;}

   /**
    * The ratio is clamped to 0–100 first. 1999 at 85 gives 169915 / 100 = 1699 after integer
    * division.
    */
   private int getVipPackagePrice(int originPrice, int discountRatio) {int safeRatio = Math.max(0, Math.min(100, discountRatio));return originPrice * safeRatio / 100;}
   /**
    * Skips null or blank tags, trims the others, and stops once five tags are kept.
    */
   public static String joinProfileTags(String[] tags) {if(tags == null || tags.length == 0) return "";StringBuilder builder = new StringBuilder();int count = 0;
       for(String tag : tags) {if(tag == null || tag.trim().isEmpty()) continue;if(count > 0) builder.append(", ");builder.append(tag.trim());count++;if(count >= 5) break;}return builder.toString();}
   /**
    * Takes one year off when this year's month and day come before the birth month and day.
    * Someone born in June and checked in May, 25 years later, gets 24.
    */
   private int getAgeFromBirthday(long birthday) {if(birthday <= 0) return 0;Calendar today = Calendar.getInstance();Calendar birth = Calendar.getInstance();birth.setTimeInMillis(birthday);int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);if(today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;return Math.max(age, 0);}
   /**
    * Below 1000 the plain number is shown. Up to ten thousand it is one decimal with k, and from
    * there one decimal with w, so 1500 gives 1.5k and 25000 gives 2.5w. Locale.US keeps the dot as
    * the decimal mark.
    */
   public String formatLikeCount(int likeCount) {if(likeCount <= 0) return "";if(likeCount < 1000) return String.valueOf(likeCount);if(likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000F);return String.format(Locale.US, "%.1fw", likeCount / 10000F);}
   /**
    * Counts whole minutes since last activity. Under 10 is Online, 90 gives "Active 1 h ago", and
    * a day or more is Offline. A future timestamp makes diff negative, so it also shows Online.
    */
   public String getOnlineStatusText(long lastActiveTime) {long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);if(diff < 10) return "Online";if(diff < 60) return "Active " + diff + " min ago";if(diff < 24 * 60) return "Active " + (diff / 60) + " h ago";return "Offline";}

   /**
    * Negative values show as 0. 1,500,000 gives 1.5m.
    */
   public String formatWealthValue(long value) {if(value < 1000) return String.valueOf(Math.max(value, 0));if(value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);return String.format(Locale.US, "%.1fm", value / 1000000D);}
   private String formatCharmValue(long value) {if(value < 1000) return String.valueOf(Math.max(value, 0));if(value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);return String.format(Locale.US, "%.1fm", value / 1000000D);}
}
