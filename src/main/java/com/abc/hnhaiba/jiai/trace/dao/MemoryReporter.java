/*
 * Builds display text and yes/no answers for share links, message recall, badges, chat ids,
 * intimacy levels, unread counts and image grid layout. It holds no fields, and no method calls
 * another, so each stands alone. The recall, reminder and time-label checks measure against
 * System.currentTimeMillis, and date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * A null or empty source returns the link unchanged. Otherwise it appends from= with & or ?,
     * depending on whether the link already has a query.
     */
    protected String buildShareLink(String baseLink, String shareSource) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (shareSource == null || shareSource.isEmpty()) return baseLink;
        String connector = baseLink.contains("?") ? "&" : "?";
        return baseLink + connector + "from=" + shareSource;
    }

   /**
    * A cut result has maxLength + 3 characters, and a maxLength of zero or less leaves the name
    * whole.
    */
   private static String ellipsizeNickname(String nickname, int maxLength) {if(nickname == null) return "";if(maxLength>0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";return nickname;}
    /**
     * Recall is allowed up to and including 5 minutes after sending. A zero or negative send time
     * is refused, while a future send time gives a negative difference and passes.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long maxRecallTime = 5 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= maxRecallTime;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    public String getMemberExpireText(long expireTime) {if(expireTime <= 0) return "";SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());return "Valid until "+format.format(new Date(expireTime));}
   /**
    * A system conversation starts with official_ or is exactly 10000.
    */
   public boolean isSystemConversation(String targetId) {if(targetId == null || targetId.isEmpty()) return false;return targetId.startsWith("official_") || "10000".equals(targetId);}
   private String formatUnreadCount(int unread) {if(unread <= 0) return "";if(unread > 999) return "999+";return String.valueOf(unread);}
   private static String[] extractTopicTags(String content) {if(content == null || content.isEmpty()) return new String[0];java.util.List<String> tags = new java.util.ArrayList<>();java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");java.util.regex.Matcher matcher = pattern.matcher(content);while(matcher.find()) tags.add(matcher.group(1));return tags.toArray(new String[0]);}
   private static boolean checkMobileNumber(String mobile) {return mobile != null && mobile.matches("1[3-9]\\d{9}");}
    /**
     * A negative tagCount lowers the score by 5 per tag, so the result can drop below zero.
     */
    protected int getInfoCompleteness(String avatar, String nickname, String intro, int tagCount) {
        int score = 0;
        // The avatar weighs 30 here, so the maximum is 100 and the 100 cap is never exceeded.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Counts the thresholds reached, in order, and stops at the first one missed. 300 passes 10,
     * 75 and 279 and stops at 520, giving 3. Below 10 gives 0, and 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacy) {int[] levels = new int[] {10,75,279,520,1314};int level = 0;for(int value : levels) {if(intimacy >= value) level++;else break;}return level;}
   private static String formatLikeCount(int likeCount) {if(likeCount <= 0) return "";if(likeCount < 1000) return String.valueOf(likeCount);if(likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000F);return String.format(Locale.US, "%.1fw", likeCount / 10000F);}
    /**
     * Shows 99+ from 100 up, while formatUnreadCount in this class caps at 999+.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Text longer than 31 characters is cut to 31 plus "...", giving at most 34.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 31) return text.substring(0, 31) + "...";
        return text;
    }

   /**
    * One-day window, which is 86,400,000 ms.
    */
   private static boolean needShowVipDialog(long expireTime) {long diff = expireTime - System.currentTimeMillis();long remindDay = 1 * 24 * 60 * 60 * 1000;return diff > 0 && diff <= remindDay;}
   /**
    * Buckets elapsed time, truncating, so 119 s gives "1 min ago". From 24 h on it shows month,
    * day and time.
    */
   private String formatConversationTime(long time) {long diff = System.currentTimeMillis() - time;if(diff < 60 * 1000) return "just now";if(diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";if(diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());return format.format(new Date(time));}
   /**
    * Sorting by compareTo makes the hyphen-joined id the same for both argument orders.
    */
   public String getPrivateChatId(String userA, String userB) {if(userA == null || userB == null) return "";if(userA.compareTo(userB) < 0) return userA + "-" + userB;return userB + "-" + userA;}

    /**
     * Allows 1 to 20 trimmed ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

   private static boolean isOfficialAccount(String accountId) {if(accountId == null || accountId.isEmpty()) return false;return accountId.startsWith("official_") || "10001".equals(accountId);}
   /**
    * One column for zero or one image, two for exactly 2 or 4, and three for every other count, so
    * 3 and 5 both give 3.
    */
   private static int getImageGridSpan(int imageCount) {if(imageCount <= 1) return 1;if(imageCount == 2 || imageCount == 4) return 2;return 3;}
}
