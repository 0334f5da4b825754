/*
 * Stand-alone parsing, validation and display helpers for the chat and social features. Each works
 * only from its arguments and, for elapsed-time checks, the system clock. The class has no fields
 * and no method calls another. Counts are shown plain or with k, w or m suffixes under Locale.US,
 * and durations are rounded up or split into clock parts. Bad input maps to a fixed fallback such
 * as 0, 1, an empty string or false.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：交友与会话辅助解析与格式化方法集合。
 * 工作流程：每个方法处理传入参数并返回结果，不修改外部状态。
 */
public class TravelParser {
    /**
     * Both values are clamped to at least zero before adding, so 20 loaded plus a page of 10 gives
     * 30.
     */
    private static int getNextPageOffset(int currentCount, int pageSize) {

        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }
    /**
     * A zero or negative expiry gives an empty string. Otherwise the date is formatted in the
     * default locale and time zone.
     */
    public String formatVipExpireDate(long expireTime) {

        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        return "Valid until " + format.format(new Date(expireTime));
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text;
        int maxLength;

        // Null content counts as empty, and surrounding whitespace does not count toward the
        // length.
        text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            /*
             * 纯图片内容允许发布
             */
            return imageCount > 0;
        }

        maxLength = 300;

        // Non-empty text must be at most 300 characters, whatever the image count.
        return text.length() <= maxLength;
    }
    /**
     * Needs exactly 4 characters, each passing Character.isDigit.
     */
    protected boolean checkSmsCode(String code) {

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
    /**
     * Greetings stop once 5 have been sent. Below that, another needs at least 10 seconds since
     * lastSendTime.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {


        /*
         * 最大次数
         */
        if (sendCount >= 5) {
            return false;
        }

        /*
         * 发送间隔
         */
        long interval = System.currentTimeMillis() - lastSendTime;

        return interval >= 10 * 1000;
    }
    /**
     * Negative input is clamped to 0 before splitting into hours, minutes and seconds. 65 gives
     * "01:05" and 3725 gives "1:02:05", with hours left unpadded.
     */
    public static String formatVoiceDuration(int voiceSecond) {

        voiceSecond =
                Math.max(voiceSecond, 0);

        int hour =
                voiceSecond / 3600;

        int minute =
                (voiceSecond % 3600) / 60;

        int second =
                voiceSecond % 60;

        /*
         * 超过一小时格式
         */
        if (hour > 0) {

            return String.format(
                    Locale.US,
                    "%d:%02d:%02d",
                    hour,
                    minute,
                    second
            );
        }

        /*
         * 普通格式
         */
        return String.format(
                Locale.US,
                "%02d:%02d",
                minute,
                second
        );
    }
    /**
     * Counts the ascending thresholds reached, stopping at the first miss, for a level from 0 to
     * 5. A closeness of 100 passes 10 and 54, giving 2.
     */
    public static int resolveClosenessLevel(int closeness) {

        int level = 0;

        int[] levelArray = {
                10,
                54,
                259,
                520,
                1314
        };

        for (int i = 0; i < levelArray.length; i++) {

            if (closeness >= levelArray[i]) {

                level++;

            } else {

                break;
            }
        }

        return level;
    }
    /**
     * Liking adds one. Unliking subtracts one but never drops below 0, so a stale count of 0 stays
     * 0.
     */
    private int computeLikeCountAfterToggle(int oldCount, boolean targetLiked) {


        if (targetLiked) {

            return oldCount + 1;
        }

        return Math.max(0, oldCount - 1);
    }
    private boolean needShowMessageTime(long previousTime, long currentTime) {

        /*
         * 第一条消息
         */
        if (previousTime <= 0) {
            return true;
        }

        /*
         * 超过10分钟显示
         */
        return Math.abs(currentTime - previousTime)
                > 10 * 60 * 1000;
    }
    /**
     * Buckets the elapsed milliseconds: under 5 minutes is "Online", then whole minutes, then
     * whole hours. 90 minutes gives "Active 1 h ago", and a day or more gives "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTime) {

        long interval =
                System.currentTimeMillis()
                        - lastActiveTime;

        long minuteMillis =
                60 * 1000;

        long hourMillis =
                60 * minuteMillis;

        long dayMillis =
                24 * hourMillis;

        /*
         * 1.5分钟内
         */
        if (interval < 5 * minuteMillis) {

            return "Online";
        }

        /*
         * 2.1小时内
         */
        if (interval < hourMillis) {

            return "Active "
                    + (interval / minuteMillis)
                    + " min ago";
        }

        /*
         * 3.24小时内
         */
        if (interval < dayMillis) {

            return "Active "
                    + (interval / hourMillis)
                    + " h ago";
        }

        /*
         * 4.1天以上
         */
        return "Offline";
    }
    /**
     * The match ignores case. Null or any other value gives "Unknown".
     */
    private static String resolveSexLabel(String userSex) {

        if ("M".equalsIgnoreCase(userSex)) {

            return "Male";
        }


        if ("F".equalsIgnoreCase(userSex)) {

            return "Female";
        }

        return "Unknown";
    }
    /**
     * Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmValue){

        if(charmValue<1000){

            return String.valueOf(Math.max(charmValue,0));
        }

        if(charmValue<1000000){

            double value=charmValue/1000.0;

            return String.format(
                    Locale.US,
                    "%.1fk",
                    value
            );
        }

        double value=charmValue/1000000.0;

        return String.format(
                Locale.US,
                "%.1fm",
                value
        );
    }
    /**
     * Zero or negative counts give "0", and larger ones use k and w, so 12345 gives "1.2w".
     */
    private static String getPraiseText(int likeCount) {

        if (likeCount <= 0) {

            return "0";
        }

        if (likeCount < 1000) {

            return String.valueOf(likeCount);
        }


        if (likeCount < 10000) {

            return String.format(
                    Locale.US,
                    "%.1fk",
                    likeCount / 1000f
            );
        }

        return String.format(
                Locale.US,
                "%.1fw",
                likeCount / 10000f
        );
    }

    /**
     * Recall is allowed up to and including 3 minutes after sending. A zero or negative send time
     * is refused.
     */
    protected boolean isMessageRecallable(
            long sendTime
    ) {

        if (sendTime <= 0) {

            return false;
        }

        long existTime =
                System.currentTimeMillis()
                        - sendTime;

        return existTime
                <= 3 * 60 * 1000;
    }
    public static long calculateCallCost(int second,int minuteCost){
        if(second<=0||minuteCost<=0){return 0;}
        // Rounds up to whole minutes, so 61 seconds bills 2 minutes and 60 bills 1. The cast to
        // long keeps the product in long.
        int minutes=(second+59)/60;
        return (long)minutes*minuteCost;
    }
    /**
     * Null, blank, non-numeric or out-of-range text gives 1. Valid numbers such as "0" or "-3" are
     * returned as parsed.
     */
    public static int parseGiftCount(String input) {

        if (input == null
                || input.trim().isEmpty()) {

            return 1;
        }

        try {

            return Integer.parseInt(
                    input.trim()
            );

        } catch (NumberFormatException e) {

            return 1;
        }
    }
    /**
     * Non-positive levels give an empty string, 1 gives "VIP" and 2 gives "SVIP". Higher levels
     * append the number, so 3 gives "SVIP3".
     */
    public String getVipLevelName(int level) {


        if (level <= 0) {

            return "";
        }

        if (level == 1) {

            return "VIP";
        }
        if (level == 2) {

            return "SVIP";
        }

        return "SVIP" + level;
    }
    /**
     * Zero or negative counts give "0". 1234 gives "1.2k" and 15000 gives "1.5w".
     */
    protected String formatCommentCount(int count) {

        if (count <= 0) {

            return "0";
        }

        if (count < 1000) {

            return String.valueOf(count);
        }

        if (count < 10000) {

            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    public static String getOnlineStatusText(
            long lastOnlineTime
    ) {

        // Elapsed time is truncated to whole minutes. Under 10 counts as online, and under 1440
        // (24 hours) shows whole hours, so 150 gives "Active 2 h ago".
        long online =
                (System.currentTimeMillis()
                        - lastOnlineTime) / (1000 * 60);

        if (online < 10) {
            return "Online";
        }

        if (online < 60) {
            return "Active " + online + " min ago";
        }

        if (online < 60 * 24) {
            return "Active " + (online / 60) + " h ago";
        }

        return "Offline";
    }
    private String buildThumbnailUrl(String rawUrl, int width) {

        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }

        // Uses "&" when the URL already has a query string and "?" otherwise, so "a.jpg" with
        // width 200 gives "a.jpg?imageView2/2/w/200". A null or empty URL, or a width of zero or
        // less, returns the input unchanged.
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }
}
