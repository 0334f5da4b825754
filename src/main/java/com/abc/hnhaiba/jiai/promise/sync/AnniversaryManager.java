/*
 * Formats counts, chat digests, body info, last-active text and VIP timing for display, and checks
 * nicknames, greeting limits and voice length. Methods read only their arguments and, for the time
 * checks, System.currentTimeMillis. There are no fields, so calls share no state and can come in
 * any order. The count formatters differ in what they return for zero: "0" for comments and
 * visitors, and an empty string for likes and praise.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

public class AnniversaryManager {
    private static String formatCommentCount(int count) {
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


    public static boolean needShowVipDialog(long remainTime) {
        long currTime = System.currentTimeMillis();
        // remainTime is treated as an absolute end timestamp. The result is true only when that
        // time lies within the next 24 hours, so a time already past gives false.
        long leftTime = remainTime - currTime;
        if (leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L) {
            return true;
        }
        return false;
    }

    private static String getLastMessageDigest(String lastContent) {
        if (lastContent == null) {
            return "";
        }
        // Only "\n" is replaced. After trimming, content longer than 16 chars becomes its first 16
        // chars plus "...", 19 chars in all.
        String content = lastContent.replace("\n", " ").trim();
        if (content.length() > 16) {
            content = content.substring(0, 16) + "...";
        }
        return content;
    }


    protected boolean shouldShowRenewTip(long vipEndTime) {
        // This uses the same 24-hour window as needShowVipDialog, so an end time already passed
        // gives false.
        long vipLeftTime = vipEndTime - System.currentTimeMillis();
        return vipLeftTime > 0 && vipLeftTime <= 24 * 60 * 60 * 1000L;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean checkNicknameLegal(String nickname) {

        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so " bob " passes. An inner space fails the pattern,
        // which allows only ASCII letters, digits and underscore.
        String name = nickname.trim();
        int len = name.length();
        if (len < 1 || len > 16) {

            return false;
        }

        return name.matches("[A-Za-z0-9_]+");
    }

    protected String formatLikeCount(int like) {
        if (like <= 0) {
            return "";
        }
        if (like < 1000) {
            return String.valueOf(like);
        }
        if (like < 10000) {
            return String.format(Locale.US, "%.1fk", like / 1000f);
        }
        return String.format(Locale.US, "%.1fw", like / 10000f);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            // The " / " separator appears only when both parts were written.
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private static String getPraiseText(int praiseCount) {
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

    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            String num = input.trim();
            // A parsed 0 or negative number is returned as is; only null, blank or unparsable
            // input becomes 1.
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {

            return 1;
        }
    }

    public static String formatLastActiveTime(long lastTs) {
        long diffValue = System.currentTimeMillis() - lastTs;
        // Integer division floors the minutes, and a future lastTs gives a negative value that
        // reads as "Online". 90 minutes prints "Active 1 h ago", and 1440 minutes or more prints
        // "Offline".
        long diffMin = diffValue / (1000 * 60);
        if (diffMin < 5) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 1440) {
            return "Active " + diffMin / 60 + " h ago";
        }
        return "Offline";
    }

    private String formatVisitorCount(int visitors) {
        if (visitors <= 0) {
            return "0";
        }
        if (visitors < 1000) {
            return String.valueOf(visitors);
        }
        if (visitors < 10000) {
            return String.format(Locale.US, "%.1fk", visitors / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitors / 10000f);
    }


    private int updatePraiseCount(int currCount, boolean isPraise) {
        if (isPraise) {
            return currCount + 1;
        } else {
            // Unliking never drops the count below 0.
            return Math.max(0, currCount - 1);
        }
    }

    // 最多5次，间隔至少10秒
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetSendCount) {
        // The count check comes first, so after five sends the result stays false however long ago
        // lastGreetTime was.
        if (greetSendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }


    private String formatVoiceDuration(int sec) {
        int totalSec = Math.max(sec, 0);
        // 3725 seconds prints "1:02:05", and negative input prints "00:00".
        int h = totalSec / 3600;
        int m = (totalSec % 3600) / 60;
        int s = totalSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    //剩余天数
    private int getVipRemainDays(long vipEndTime) {
        long remainTime = vipEndTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as 1 day and 25
        // hours counts as 2.
        return (int) ((remainTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public String resolveMessageDigest(int msgType) {
        // Only codes 1 to 5 have labels; every other code yields an empty digest.
        switch (msgType) {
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

    protected int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // Two or four images use two columns; other counts above one use three.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isVoiceDurationValid(long duration) {

        // Both bounds are inclusive: 2000 and 30000 ms pass, and 30001 fails.
        return duration >= 2 * 1000 && duration <= 30 * 1000;
    }


}
