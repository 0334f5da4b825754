/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for a user-facing view: invite links, code and nickname checks, counts, durations, call
 * charges, paging and profile scores. The class has no fields and no method calls another, so
 * nothing is shared and the methods can be called in any order. Several read the system clock at
 * call time, so their results depend on when they run. Number formatting pins Locale.US so
 * decimals always use a dot, while the date formatter uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    public static String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // Picks "&" when the link already has a query string, so "a.com/p?x=1" with code "AB"
        // gives "a.com/p?x=1&inviteCode=AB"; the code is appended as is.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "inviteCode=" + inviteCode;
    }

    public static boolean checkSmsCode(String smsCode) {
        // Only exactly six characters pass, each a digit by Character.isDigit, which also accepts
        // non-ASCII digits; null or any other length fails before the loop.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates, so 179 seconds is 2 minutes and reads "Online"; a future
        // lastActiveTime gives a negative difference, which is also below 3 and reads "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are truncated, so 119 minutes shows "Active 1 h ago"; anything 24 hours or
            // older falls through to "Offline".
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole started minutes: 61 seconds bills 2 minutes, so at price 5 the charge
        // is 10. Casting to long before multiplying keeps the product out of int arithmetic.
        int billedMinutes = (durationSeconds + 59) / 60;
        return (long) billedMinutes * pricePerMinute;
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below a kilometre the fraction is dropped, so 999.9 gives "999m"; from 1000 up one
            // decimal of kilometres is shown, 1530 giving "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to zero, so the output never carries a minus sign.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when nonzero and are not padded: 3725 seconds gives "1:02:05", 125
        // gives "02:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0"; from 1000 one decimal of thousands or millions is
            // shown, so 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is clamped at zero before adding, so offset 20 with page size 10 gives 30,
        // and a negative page size leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming and the pattern must match the whole trimmed string,
        // so only 2 to 16 ASCII letters, digits or underscores pass: " ab_1 " passes, "a b" fails.
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public int getInfoCompleteness(String nickname, String avatar, String area, int galleryCount) {
        // Nickname is worth 30, avatar 20, area 20 and each gallery item 5 up to six items; the
        // nickname only needs to be non-empty while avatar and area must hold non-blank text. A
        // nickname plus 3 images gives 30 + 15 = 45.
        int score = 0;
        score += nickname != null && !nickname.isEmpty() ? 30 : 0;
        score += avatar != null && !avatar.trim().isEmpty() ? 20 : 0;
        score += area != null && !area.trim().isEmpty() ? 20 : 0;
        score += Math.min(galleryCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches any id with the "system_" prefix or exactly "8888"; both checks are
        // case-sensitive.
        return userId.startsWith("system_")
                || "8888".equals(userId);
    }

    private static int calculateExpPercent(long currentExp, long currentFloor, long nextFloor) {
        // A level range with no width, or a reversed one, counts as complete, which also keeps the
        // division below from dividing by zero.
        if (nextFloor <= currentFloor) {
            return 100;
        }

        long progress = currentExp - currentFloor;
        long total = nextFloor - currentFloor;

        // Progress is clamped to 0..100: floor 100, next 200 and exp 150 give 50; exp below the
        // floor gives 0 and above the next floor gives 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // Thousands get one decimal and a k suffix (3456 gives "3.5k"); from 10000 up the
            // value is in units of ten thousand with a w suffix (25000 gives "2.5w").
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter is built on every call, so the date uses the default locale and time
        // zone current at that moment.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    private int calculateProfileCompletion(
            String name,
            String desc,
            String location,
            int recordCount) {

        int score = 0;

        // Same weights as the info completeness score: name needs only to be non-empty, desc and
        // location must be non-blank, and each record adds 5 up to six records.
        score += name != null && !name.isEmpty() ? 30 : 0;
        score += desc != null && !desc.trim().isEmpty() ? 20 : 0;
        score += location != null && !location.trim().isEmpty() ? 20 : 0;
        score += Math.min(recordCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The three-minute recall window includes its boundary: a message sent exactly 180000 ms
        // ago still qualifies. A non-positive send time is rejected first.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private static String formatVisitorCount(int visitorCount) {
        // Zero or negative visitors give an empty string rather than "0"; larger values use the
        // same k and w scaling as the like count.
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private int getIntimacyLevel(int intimacyScore) {
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is the count reached: 300 passes 10, 92 and 279 for level 3; below 10 gives 0 and 1314
        // or more gives 5.
        int[] thresholds = {
                10,
                92,
                279,
                520,
                1314
        };

        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four use two (four forming a two-by-two
        // square), and every other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // A full page suggests that more data may follow.
    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A zero or negative page size always reports no more data; a loaded count above the page
        // size still counts as full.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
