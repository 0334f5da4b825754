/*
 * Stateless helpers that turn counts, timestamps, ids and URLs into display text or yes/no
 * answers. The class holds no fields, and no method calls another, so any of them can be used
 * alone and in any order. Time checks read System.currentTimeMillis when called and compare in
 * milliseconds. The count formatters share one scheme: values below 1000 print as they are, values
 * below 10000 are divided by 1000 with a "k" suffix, and larger ones are divided by 10000 with a
 * "w" suffix, always to one decimal in Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Locale;

public class CouplePresenter {

    /**
     * True only while the expiry still lies ahead and is no more than three days (259,200,000 ms)
     * away. An expiry that has already passed gives a negative remainder and returns false.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000;
    }

    /**
     * Null, empty or a non-positive size returns the URL unchanged. Otherwise the resize spec is
     * added as a query part, joined with & when a ? is already present, so "a.jpg" with 200
     * becomes "a.jpg?imageView2/2/w/200".
     */
    protected String appendImageResizeParam(String imageUrl, int targetPx) {
        if (imageUrl == null || imageUrl.isEmpty() || targetPx <= 0) {
            return imageUrl;
        }
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "imageView2/2/w/" + targetPx;
    }

    /**
     * Joins at most four trimmed, non-blank tags with " / ". Null and blank entries are skipped
     * and do not count toward the limit, so {" a ", null, "", "b"} gives "a / b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagStr = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    tagStr.append(" / ");
                }
                tagStr.append(tag.trim());
                validCount++;
                if (validCount >= 4) {
                    break;
                }
            }
        }
        return tagStr.toString();
    }

    // Orders the two ids so both sides get the same chat id.
    public String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }
        // The comparison is lexicographic, so "u2" and "u1" give "u1:u2" from either side, and
        // "10" sorts before "9".
        return myUid.compareTo(targetUid) < 0 ? myUid + ":" + targetUid : targetUid + ":" + myUid;
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Otherwise the time shows when the gap in either direction is over 300,000 ms; a gap of
     * exactly five minutes does not show it.
     */
    protected boolean needShowMessageTime(long prevTime, long currTime) {
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currTime - prevTime) > 5 * 60 * 1000;
    }

    /**
     * A full page, where the current size is at least the requested size, means more may follow. A
     * non-positive request size always returns false.
     */
    public boolean canLoadMore(int currentSize, int requestSize) {
        return requestSize > 0 && currentSize >= requestSize;
    }

    private boolean hasMoreData(int returnSize, int requestSize) {
        return requestSize > 0 && returnSize >= requestSize;
    }

    /**
     * Float division keeps the fraction, so 10 over 4 months gives "2.5". Locale.US keeps the
     * decimal mark a dot. Non-positive months return "0" rather than dividing by zero.
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, so 3 gives
     * "SVIP3". Zero or a negative level gives an empty string.
     */
    public static String getVipLevelName(int level) {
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

    /**
     * Seconds round up to whole minutes because 59 is added before the integer division: 61 s
     * gives 2 minutes and 60 s gives 1. The long cast makes the multiplication run in long.
     */
    private long getMinuteCharge(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        int minuteCount = (duration + 59) / 60;
        return (long) minuteCount * pricePerMin;
    }

    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w". Zero and negative values give "0".
     */
    public String getPraiseText(int likeNum) {
        if (likeNum <= 0) {
            return "0";
        }
        if (likeNum < 1000) {
            return String.valueOf(likeNum);
        }
        if (likeNum < 10000) {
            return String.format(Locale.US, "%.1fk", likeNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeNum / 10000f);
    }

    /**
     * Five or more greetings today block the greeting whatever the time. Below that, at least
     * 60,000 ms must have passed since nearGreetTime, and a value of 0 always passes.
     */
    protected boolean isGreetCooldownFinished(long nearGreetTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        long cdTime = 60 * 1000;
        long now = System.currentTimeMillis();
        return now - nearGreetTime >= cdTime;
    }

    /**
     * Matches ids that start with "sys_" or equal "10001" exactly. Null and empty ids give false.
     */
    public static boolean isSystemConversation(String targetUid) {
        if (targetUid == null || targetUid.isEmpty()) {
            return false;
        }
        return targetUid.startsWith("sys_") || "10001".equals(targetUid);
    }

    /**
     * Types 1 to 5 get a bracketed label, and any other type gets an empty string.
     */
    private static String getMessageTypeLabel(int type) {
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

    /**
     * The text is trimmed first, so whitespace-only text counts as empty and passes only with at
     * least one image. Non-empty text passes when its trimmed length is at most 200, whatever the
     * image count.
     */
    private static boolean checkPostContent(String text, int imgCount) {
        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) {
            return imgCount > 0;
        }
        return clean.length() <= 200;
    }

    /**
     * A missing base link gives "", and a missing code returns the base link unchanged. Otherwise
     * the code is added as a query parameter, so "x?a=1" with "K" becomes "x?a=1&inviteCode=K".
     */
    protected String buildShareLink(String basicLink, String inviteCode) {
        if (basicLink == null || basicLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return basicLink;
        }
        String joiner = basicLink.contains("?") ? "&" : "?";
        return basicLink + joiner + "inviteCode=" + inviteCode;
    }

    /**
     * Uses the same rule as needShowMessageTime: a non-positive prevTime shows the divider, and
     * otherwise a gap over 300,000 ms does.
     */
    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        long sec = Math.abs(currentTime - prevTime);
        return sec > 5 * 60 * 1000;
    }

    /**
     * Uses the k/w scheme, with zero and negative values giving "0".
     */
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

    /**
     * The nickname adds 30, each other filled text field 20 and each photo 5, with photos capped
     * at six, so the highest score is 100. Only the nickname is not trimmed. A negative photo
     * count lowers the score.
     */
    public static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // A nickname plus two photos scores 30 + 10 = 40.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Unlike formatCommentCount, zero and negative values give an empty string instead of "0".
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
