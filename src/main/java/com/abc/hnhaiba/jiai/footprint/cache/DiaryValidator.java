/*
 * Formats chat, feed and profile values into relative times, badges, digests and counts, and
 * computes charges, progress and levels. No method calls another and none keeps state between
 * calls; several read the device clock or the default calendar, locale and time zone, so their
 * output changes with when and where they run. Bad or empty input is mapped to fixed defaults such
 * as "", 0 or an empty array rather than raising errors.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    private long getMinuteCharge(int minutes, int pricePerMin) {
        // Non-positive minutes or price give 0; 3 minutes at 20 → 60.
        if (minutes <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Each minute costs pricePerMin; the product is taken in long.
        return (long) minutes * pricePerMin;
    }


    public String getLastMessageDigest(String msgContent) {
        // Newlines become spaces, then text over 29 characters is cut to 29 plus "...".
        if (msgContent == null) return "";
        msgContent = msgContent.replace("\n", " ").trim();
        if (msgContent.length() > 29) {
            msgContent = msgContent.substring(0, 29) + "...";
        }
        return msgContent;
    }
    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A non-positive span returns 100; otherwise the result is clamped to 0–100, e.g. 150
        // between 100 and 200 → 50.
        if (maxExp <= minExp) return 100;
        long delta = currentExp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0, Math.min(100, delta * 100 / total));
    }


    public String formatLastActiveTime(long lastActiveTime) {
        // Elapsed whole minutes pick the label: under 10 is "Online", under 60 is "Active N min
        // ago", under 1440 shows whole hours (150 min → "Active 2 h ago"), and a day or more is
        // "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }


    private String[] parseHashTags(String text) {
        // Returns the letter, digit and underscore runs after each "#", in order, duplicates kept.
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public String getUnreadBadgeText(int unreadCount) {
        //消息提醒
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String formatMomentPublishTime(long publishTime){
        //动态发布时间
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if(now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)){
            //同年才相减，年份直接格式化
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        //时间相差多少天？
        if (diffDay == 0){
            //当天的就显示时间
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }else if (diffDay == 1) {
            //前一天
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }
    protected String getPrivateChatId(String senderId, String receiverId) {
        //两个ID拼接成私聊ID
        if (senderId == null || receiverId == null) {
            return "";
        }
        return senderId.compareTo(receiverId) < 0 ? senderId + "-" + receiverId : receiverId + "-" + senderId;
    }
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // After 20 greetings this is always false; below that, 30 seconds must have passed since
        // the last send.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }
    public String[] extractTopicTags(String text) {
        // "#" tags of letters, digits and underscores are extracted in order; null or empty text
        // gives an empty array.
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static String getPraiseText(int praiseCount) {
        //点赞数格式化
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }








    private static String getChatTimeLabel(long messageTime) {
        // Under a minute is "just now", then whole minutes, then whole hours; a day or older falls
        // back to "MM-dd HH:mm" in the default locale and time zone.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));
    }


    public static long calculateCallCost(int duration, int ratePerMin) {
        // Duration is in seconds and each started minute is billed in full: 61 s at rate 5 → 2
        // blocks → 10, while 60 s → 5.
        if (duration <= 0 || ratePerMin <= 0) {
            return 0;
        }
        // 向上取整
        long blocks = (duration + 59) / 60;
        return blocks * ratePerMin;
    }

    private int resolveClosenessLevel(int intimacyValue){
        // Counts thresholds met in order, stopping at the first one missed: 100 → 2, below 10 → 0.
        int[] levelPoint = {10, 70, 277, 520, 1314};
        int currentLevel = 0;
        for (int i = 0; i < levelPoint.length; i++ ) {
            if(intimacyValue >= levelPoint[i]){
                currentLevel = i + 1;
            }
            else {
                break;
            }
        }
        return currentLevel;
    }
    public static String formatFansCount(int fansCount) {
        //格式化粉丝数
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected String buildNotificationContent(String content) {
        // Notification text is cut to 19 characters plus "..." after newlines become spaces.
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 19) {
            content = content.substring(0, 19) + "...";
        }
        return content;
    }


    protected String formatMessageTime(long messageTime) {
        // Same steps as the chat time label, but older messages use "MM/dd HH:mm".
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
    private String formatVisitorCount(int visitorCount) {
        // Zero or less gives an empty string, unlike the fans formatter's "0".
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }


    public static long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a non-positive count becomes 1, so (50, 0) → 50; the
        // product is taken in long.
        if (price < 0) price = 0;
        if (count <= 0) count = 1;
       return (long) price * (long) count;
    }

    private String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels, and anything else gives an empty string.
        switch (messageType) {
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

}
