/*
 * Rules and text for profile tags, greetings, gifting, VIP status and message times. No method
 * keeps fields or calls another. Greeting cooldowns, recall, VIP expiry, relative times and online
 * status compare against System.currentTimeMillis at call time. Limits differ between similar
 * methods: isGreetCooldownFinished caps at 5 with a 10-second wait, while canSendGreeting caps at
 * 20 with 30 seconds.
 */
package com.abc.hnhaiba.jiai.travel.sync;

public class FootprintReporter {
    /**
     * At most four non-blank trimmed tags are joined with ", ". Blanks are skipped without using
     * up a slot.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (used > 0) sb.append(", ");
            sb.append(tag.trim());
            used++;
            if (used >= 4) break; // 最多取4个标签
        }
        return sb.toString();
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int count) {
        // The count cap is checked first, so once five are sent the result is false however long
        // ago the last one was.
        if (count >= 5) return false; // 最多5次，超过则不可再发
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000; // 10秒冷却
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ids are paired regardless of order, as in a conversation key, but joined with "-".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    public int getVipPackagePrice(int price, int discount) {
        // 打折率百分比，100为不打折，50为五折
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    private int getInfoCompleteness(String iconUrl, String intro, String city, int album) {
        int score = 0;
        if (iconUrl != null && !iconUrl.isEmpty()) score += 30; // 头像满30分
        if (intro != null && !intro.trim().isEmpty()) score += 20; // 签名满20分
        if (city != null && !city.trim().isEmpty()) score += 20; // 位置满20分
        // Each photo adds 5, counting at most six photos. Avatar, intro and city add 30, 20 and
        // 20, so an avatar plus three photos scores 45.
        score += Math.min(album, 6) * 5; // 相册最高30分，每张5分
        return Math.min(score, 100); // 总分不超过100
    }

    public static boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000;
    }

    public boolean canRecallMessage(long time) {
        if (time <= 0) return false;
        return System.currentTimeMillis() - time <= 120 * 1000;
    }

    protected boolean isVipExpired(long vip) {
        if (vip <= 0) return true; // 未开通也视为会员过期
        // An expiry equal to the current millisecond still counts as active.
        return vip < System.currentTimeMillis();
    }

    private static String formatCommentCount(int count) {
        // Unlike similar counters, zero or negative gives an empty string rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000;
    }

    private int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected boolean canSendGreeting(long lastSendTime, int count) {
        // Sending is capped at 20 greetings, with a 30-second gap required since the last send.
        if (count >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // After 24 hours the month, day and time are shown, while formatConversationTime below
        // shows only the full date.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    public static String getOnlineStatusText(long lastSeen) {
        // Elapsed time is floored to whole minutes. Under 3 minutes shows "Online", 90 minutes
        // gives "Active 1 h ago", and a day or more shows "Offline".
        long interval = (System.currentTimeMillis() - lastSeen) / (1000 * 60); // 转为分钟
        if (interval < 3) return "Online";
        if (interval < 60) return "Active " + interval + " min ago";
        if (interval < 24 * 60) return "Active " + (interval / 60) + " h ago";
        return "Offline";
    }

    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // A price below zero counts as 0 and a count below one as 1. The long cast comes before
        // the multiply, so the product cannot wrap as int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1) ; // 赠送数量应≥1
    }

    private static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1; // 单图仅占1列
        } else if (count == 2 || count == 4) {
            return 2; // 2图或4图占2列
        } else {
            return 3; // 3、5、6-9图一行3列
        }
    }

    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 1000 && duration <= 30 * 1000;
    }

    public boolean canAffordGift(long owner, int send, int num) {
        // Casting send to long before multiplying lets the cost exceed int range before it is
        // compared with owner.
        return owner >= (long) send * num ;
    }

    public boolean canLoadMore(int loadedSize, int pageSize) {
        if (pageSize <= 0) return false; // 无有效页大小不可加载
        return loadedSize >= pageSize; // 返回满页则可能还有更多
    }

}
