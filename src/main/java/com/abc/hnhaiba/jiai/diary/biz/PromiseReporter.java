package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {
    /** Single-line message preview of up to 24 characters. */
    private String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String preview = text.replace("\n", " ").trim();
        // 24 chars plus "..." gives at most 27 chars.
        if (preview.length() > 24) {
            return preview.substring(0, 24) + "...";
        }
        return preview;
    }

    /** Check whether the nickname is legal. */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Checks run after trimming, so surrounding spaces are accepted. matches() must cover the
        // whole name, so only ASCII is allowed.
        String name = nickname.trim();
        // 2-12 characters, only letters, numbers, and underscores
        return name.length() >= 2
            && name.length() <= 12
            && name.matches("[A-Za-z0-9_]+");
    }

    /** Get gender label. */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /** Fold fan counts, for example 1.2k. */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 9999 rounds to "10.0k" because the unit changes only at 10000, and 12345 gives
            // "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** Cut the nickname to the maximum length with an ellipsis. */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or below disables the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Append the thumbnail size parameter to the URL. */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Joins with "&" when the URL already carries a query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /** Validity date text for VIP. */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /** Remaining VIP days, a partial day counting as a full day. */
    protected int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000;
        // Ceiling division: 1 ms left counts as 1 day, and 25 hours as 2.
        return (int) ((diff + day - 1) / day);
    }

    /** Like count after praising or cancelling. */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /** Voice messages must last 2 to 30 seconds. */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both limits are inclusive and in milliseconds: 2000 and 30000 pass.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /** Join up to three non-empty user tags. */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int taskSize = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the three. Kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (taskSize > 0) {
                text.append(" / ");
            }
            text.append(tag.trim());
            taskSize++;
            if (taskSize >= 3) {
                break;
            }
        }
        return text.toString();
    }

    /** Format the distance in meters or kilometers. */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m". From 1000 up one decimal is kept, so 1500
            // gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** Progress percent from the current level to the next. */
    private static int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        // With levels 100 and 300 and 200 exp the result is 50. Below the level it clamps to 0 and
        // past the next to 100. Equal or inverted bounds return 100 before the division.
        long percent = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** Messages can be recalled within five minutes. */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long validTime = 5 * 60 * 1000;
        // The 300000 ms window is inclusive, and future times pass.
        return System.currentTimeMillis() - sendTime <= validTime;
    }

    /** Offset of the next page. */
    public static int getNextPageOffset(int offset, int limit) {
        int currentOffset = Math.max(offset, 0);
        int pageSize = Math.max(limit, 0);
        // Negative inputs count as 0.
        return currentOffset + pageSize;
    }

    /** Chat ID between two users, sorted so both sides get the same ID. */
    public String getPrivateChatId(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        // Plain String compareTo is used, so "10" sorts before "9". Either argument order yields
        // the same id.
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + ":" + secondUserId;
        }
        return secondUserId + ":" + firstUserId;
    }

    /** Verification code must be four digits. */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Chat digest of up to 15 characters. */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String nickname = content.replace("\n", " ").trim();
        // 15 chars plus "..." gives at most 18 chars.
        if (nickname.length() > 15) {
            return nickname.substring(0, 15) + "...";
        }
        return nickname;
    }

    /** Whether VIP expires within seven days. */
    private static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remainTime = expireTime - now;
        // This is seven days in ms, and the L keeps the product a long. An already expired VIP
        // returns false.
        long within1Days = 7 * 24 * 60 * 60 * 1000L;
        return remainTime > 0 && remainTime <= within1Days;
    }

    /** Profile completeness score. */
    private int getInfoCompleteness(String avatarUrl, String nick, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nick != null && !nick.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, up to 6 tags, so the full score is 30+20+20+30 = 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
}
