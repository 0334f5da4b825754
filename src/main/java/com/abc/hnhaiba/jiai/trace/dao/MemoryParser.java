/*
 * Parses levels and turns counts, timestamps, ids and durations into display text or yes/no
 * checks. It holds no fields, and no method calls another, so call order doesn't matter. The
 * time-based methods compare against System.currentTimeMillis and format dates in the default
 * locale and time zone, so their output changes with the clock.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
   /**
    * Null, blank or non-numeric text falls back to level 1. Surrounding spaces are trimmed first,
    * so " 3 " gives 3, while "3.0" gives 1.
    */
   public int parseUserLevel(String levelText) {if(levelText == null || levelText.trim().isEmpty()) return 1;try {return Integer.parseInt(levelText.trim());} catch(NumberFormatException e) {return 1;}}


    /**
     * Zero and negative counts give "0" rather than an empty string.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

   /**
    * Length is checked on the trimmed value: 1 to 12 ASCII letters, digits or underscores. An
    * inner space fails the pattern.
    */
   public static boolean isValidNickname(String nickname) {if(nickname == null) return false;String value = nickname.trim();return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");}
   private boolean isSystemConversation(String targetId) {if(targetId == null || targetId.isEmpty()) return false;return targetId.startsWith("system_") || "10000".equals(targetId);}

    /**
     * Every started minute is charged in full: 61 s gives (61 + 59) / 60 = 2 minutes. Casting to
     * long before multiplying keeps the product out of int overflow.
     */
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    /**
     * Negative inputs count as zero, so 20 loaded items with a page size of 10 give an offset of
     * 30.
     */
    protected int getNextPageOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

   /**
    * The decrement stops at zero, so a repeated un-praise can't go negative.
    */
   private int updatePraiseCount(int currentCount, boolean praised) {if(praised) return currentCount + 1;return Math.max(0, currentCount - 1);}
   /**
    * Three-day window, which is 259,200,000 ms.
    */
   public boolean needShowVipDialog(long expireTime) {long diff = expireTime - System.currentTimeMillis();long remindDay = 3 * 24 * 60 * 60 * 1000;return diff > 0 && diff <= remindDay;}
   /**
    * Buckets elapsed milliseconds, truncating: 150 s gives "2 min ago". From 24 h on it shows
    * month, day and time. A future time gives a negative diff and so "just now".
    */
   private String getChatTimeLabel(long createTime) {long diff = System.currentTimeMillis() - createTime;if(diff < 60 * 1000) return "just now";if(diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";if(diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());return format.format(new Date(createTime));}
   public static String formatHeightWeight(int height, int weight) {StringBuilder builder = new StringBuilder();if(height > 0) builder.append(height).append("cm");if(weight > 0) {if(builder.length() > 0) builder.append(" | ");builder.append(weight).append("kg");}return builder.toString();}
   public boolean isOfficialAccount(String accountId) {if(accountId == null || accountId.isEmpty()) return false;return accountId.startsWith("system_") || "8888".equals(accountId);}

    /**
     * Trims and joins at most four non-blank tags with " / ". Null and blank entries don't count
     * toward the four.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }
   /**
    * Orders the ids with compareTo, so (b, a) and (a, b) both give "a:b" and either caller side
    * gets the same key.
    */
   private String getPrivateChatId(String userA, String userB) {if(userA == null || userB == null) return "";if(userA.compareTo(userB) < 0) return userA + ":" + userB;return userB + ":" + userA;}

    /**
     * Any partial day counts as a full one: 25 hours left gives 1 + 1 = 2 days.
     */
    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayTime = 24 * 60 * 60 * 1000;
        return (int) (diff / dayTime + (diff % dayTime == 0 ? 0 : 1));
    }

    /**
     * Newlines become spaces before the trim and the 22-character cut, so the result is at most 25
     * characters.
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) return text.substring(0, 22) + "...";
        return text;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength>0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }
   /**
    * The Online threshold here is 5 minutes rather than 10.
    */
   public String formatLastActiveTime(long lastActiveTime) {long diff = System.currentTimeMillis() - lastActiveTime;long minute = diff / (60 * 1000);if(minute < 5) return "Online";if(minute < 60) return "Active " + minute + " min ago";if(minute < 24 * 60) return "Active " + (minute / 60) + " h ago";return "Offline";}

   /**
    * Compares calendar fields, not elapsed time. A post at 23:59 shows "yesterday" one minute
    * later. A different year always gives the full date, even when it was the previous day. Future
    * days or days two or more back give MM-dd.
    */
   protected String formatMomentPublishTime(long publishTime) {Calendar now = Calendar.getInstance();Calendar target = Calendar.getInstance();target.setTimeInMillis(publishTime);if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);if(dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());if(dayDiff == 1) return "yesterday";return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());}
   /**
    * Accepts 2 to 30 seconds inclusive, measured in milliseconds.
    */
   private boolean isVoiceDurationValid(long duration) {return duration >= 2 * 1000 && duration <= 30 * 1000;}
    /**
     * Allows up to 60 s, which is twice the limit in isVoiceDurationValid.
     */
    protected boolean checkRecordDuration(long duration) {
        if (duration < 2 * 1000) return false;
        if (duration > 60 * 1000) return false;
        return true;
    }
}
