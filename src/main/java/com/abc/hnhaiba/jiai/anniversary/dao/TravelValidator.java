/*
 * Turns raw profile and feed values into display text and checks input limits: gender labels, like
 * and comment counts, ages, VIP badges, post times, thumbnail and invite URLs, nickname rules,
 * profile completion and media durations. The class keeps no fields, so each method reads only its
 * arguments. The age and post-time methods also read the current date through Calendar in the
 * default time zone. Count formatting follows one scheme across several methods: plain below 1000,
 * "k" below 10000, then "w" in units of 10000.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {

    /**
     * 获取性别文本
     */
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown"
        // without an exception, and "m" matches like "M".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // One rounded decimal in Locale.US, so the point is a dot: 1234 gives "1.2k" and 25000
            // gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String appendInviteCode(String inviteUrl, String code) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return inviteUrl;
        }
        // A URL that already has a query gets "&" and a bare URL gets "?": "p?a=1" with code "x"
        // gives "p?a=1&inviteCode=x".
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "inviteCode=" + code;
    }

    private String formatCommentCount(int count) {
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

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String appendImageResizeParam(String url, int width) {
        // A null or empty URL, or a non-positive width, returns the input as is, so a null URL
        // comes back null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTime);

        // Starts from the difference in calendar years; the check below corrects it.
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);

        // 如果今年的生日还没到，年龄减1
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The birthday itself counts as reached because the day test is strict. A birth time in
        // the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String resolveVipBadge(int level) {
        if (level <= 0) return "";       // 普通用户
        if (level == 1) return "VIP";
        // Levels 3 and above append the number: level 3 gives "SVIP3".
        if (level == 2) return "SVIP";
        // 其它情况返回 SVIPx
        return "SVIP" + level;
    }

    private static String getPraiseText(int likeCount) {
        // Unlike the other count formatters in this class, zero or negative gives an empty string
        // rather than "0".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String getAveragePerMonth(int totalPhotos, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 7 photos over 2 months gives "3.5". Non-positive
        // months return "0" before any division.
        return String.format(Locale.US, "%.1f", (float) totalPhotos / (float) months);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The ellipsis adds three chars beyond maxLength; a non-positive maxLength leaves the
            // name whole.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The width goes into a path-style "imageView2/2/w/<width>" parameter after "?" or "&"; a
        // width of 300 ends the URL with "imageView2/2/w/300".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 红点数量展示 (封顶99+)
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            // Counts above 99 show as "99+"; zero or negative counts give "" so nothing is shown.
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Same rule as isValidNickname: trimmed length from 1 to 20, and only ASCII letters,
        // digits and underscore.
        if (name.length() < 1 || name.length() > 20) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 动态发布时间展示
     */
    private String getPostTimeText(long postTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            // The year test runs first, so any post from another calendar year shows the full
            // date. That includes a post from 31 December seen on 1 January, which never reaches
            // the "yesterday" branch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }

        int dayOfNow = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int dayOfPost = postCalendar.get(Calendar.DAY_OF_YEAR);

        // Within one year the DAY_OF_YEAR difference decides: 0 shows the clock time and 1 shows
        // "yesterday". Anything else shows month and day, including a negative difference for a
        // later date.
        if (dayOfNow - dayOfPost == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayOfNow - dayOfPost == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive last time means no earlier message. Otherwise the gap must be strictly
        // over 180000 ms, so exactly 3 minutes hides the time.
        if (lastTime <= 0) return true;
        // 超过3分钟显示
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Either test is enough on its own: "sys_x" and "10001" qualify, "100010" does not.
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * The nickname gives 30, avatar and signature 20 each; photos give 5 each, counting at most 6.
     * The maximum is 100, so the cap at 100 is not exceeded. Only avatar and signature are
     * trimmed. A negative photoCount lowers the score.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 最多30分给照片
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 录制时长校验
     */
    public static boolean checkRecordDuration(long durationMs) {
        // 最小2秒，最大15秒
        return durationMs >= 2000L && durationMs <= 15000L;
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and 60000 ms pass.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // 最短2秒
        return durationMs >= 2000L && durationMs <= 60000L;
    }
}
