/*
 * Formats and checks values for display: chat ids, relative time labels, money in cents, call
 * durations, gift costs, share links and badges. There are no fields, and no method calls another,
 * so each works alone and in any order. The time-based helpers measure against
 * System.currentTimeMillis, so the same input gives different text as time passes.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
   /**
    * Uses an underscore separator. Sorting the ids makes the key the same whatever the argument
    * order.
    */
   public static String getPrivateChatId(String userA, String userB) {if(userA == null || userB == null) return "";if(userA.compareTo(userB) < 0) return userA + "_" + userB;return userB + "_" + userA;}

    private int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Buckets elapsed time, truncating: 59 s is "just now" and 3 h 40 min is "3 h ago". From 24 h
     * on it shows month, day and time in the default time zone.
     */
    protected String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

   /**
    * The match ignores case; null and any other value give Unknown.
    */
   private String getGenderText(String gender) {if("M".equalsIgnoreCase(gender)) return "Male";if("F".equalsIgnoreCase(gender)) return "Female";return "Unknown";}
   private int computeLikeCountAfterToggle(int current, boolean liked) {if(liked) return current + 1;return Math.max(0, current - 1);}
   /**
    * The fraction is dropped only when it is exactly .00. 1250 gives 12.50, 1200 gives 12, and
    * negative cents keep the minus sign.
    */
   protected String formatCentToYuan(long cent) {double yuan = cent / 100D;String text = String.format(Locale.US, "%.2f", yuan);if(text.endsWith(".00")) return text.substring(0, text.length() - 3);return text;}
    /**
     * Hours appear only when nonzero: 3725 s gives 1:02:05 and 125 s gives 02:05. Negative input
     * shows 00:00.
     */
    public static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Rounds up to whole days, so 25 hours left gives 2. An expiry time already passed gives 0.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayTime = 24 * 60 * 60 * 1000;
        return (int) (diff / dayTime + (diff % dayTime == 0 ? 0 : 1));
    }
    protected int getNextPageOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

   /**
    * Official when the id starts with official_ or is exactly 8888.
    */
   public boolean isOfficialAccount(String accountId) {if(accountId == null || accountId.isEmpty()) return false;return accountId.startsWith("official_") || "8888".equals(accountId);}
   /**
    * Skips null or blank tags and stops after three kept tags.
    */
   private static String joinProfileTags(String[] tags) {if(tags == null || tags.length == 0) return "";StringBuilder builder = new StringBuilder();int count = 0;
       for(String tag : tags) {if(tag == null || tag.trim().isEmpty()) continue;if(count > 0) builder.append(", ");builder.append(tag.trim());count++;if(count >= 3) break;}return builder.toString();}
   private static String formatWealthValue(long value) {if(value < 1000) return String.valueOf(Math.max(value, 0));if(value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);return String.format(Locale.US, "%.1fm", value / 1000000D);}
   /**
    * A count below 1 is charged as one gift, and a negative price as free. The long cast before
    * multiplying avoids int overflow.
    */
   protected long getGiftCoinCost(int giftPrice, int count) {return (long) Math.max(giftPrice, 0) * Math.max(count, 1);}

    /**
     * Uses & when the link already has a query and ? otherwise, so "a?x=1" with "feed" gives
     * "a?x=1&from=feed".
     */
    protected String buildShareLink(String baseLink, String sourceTag) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (sourceTag == null || sourceTag.isEmpty()) return baseLink;
        String connector = baseLink.contains("?") ? "&" : "?";
        return baseLink + connector + "from=" + sourceTag;
    }

   private String formatVisitorCount(int visitorCount) {if(visitorCount <= 0) return "0";if(visitorCount < 1000) return String.valueOf(visitorCount);if(visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000F);return String.format(Locale.US, "%.1fw", visitorCount / 10000F);}
   public static boolean isValidPhone(String phone) {return phone != null && phone.matches("1[3-9]\\d{9}");}
   /**
    * Ten greetings a day and a 10 s cooldown since the last one.
    */
   public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {if(todayGreetCount >= 10) return false;long cooldown = 10 * 1000;return System.currentTimeMillis() - lastGreetTime >= cooldown;}
   /**
    * Newlines become spaces, then text longer than 18 characters is cut to 18 plus "...".
    */
   private static String buildNotificationContent(String content) {if(content == null) return "";String value = content.replace("\n", " ").trim();if(value.length() > 18) return value.substring(0, 18) + "...";return value;}

   private static String resolveVipBadge(int vipLevel) {if(vipLevel <= 0) return "";if(vipLevel == 1) return "VIP";if(vipLevel == 2) return "SVIP";return "SVIP" + vipLevel;}

    /**
     * Accepts 2 to 30 seconds inclusive, in milliseconds.
     */
    private boolean checkRecordDuration(long duration) {
        return duration >= 2 * 1000 && duration <= 30 * 1000;
    }

}
