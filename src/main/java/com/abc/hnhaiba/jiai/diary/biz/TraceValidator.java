/*
 * Stateless helpers that turn raw numbers and strings into display text or pass/fail checks: level
 * progress, discounted prices, digit codes, abbreviated counts, profile scores, durations,
 * relative times, distances and grid columns. The class has no fields, so the methods share no
 * state and need no call order. The time-based methods read System.currentTimeMillis() on each
 * call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

public class TraceValidator {

    @SuppressWarnings("unused")
    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted span counts as complete, which also avoids dividing by zero.
        // Otherwise exp 150 between 100 and 300 gives 50 * 100 / 200 = 25, clamped into 0..100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The clamped discountPercent is the share of the price kept, and the division truncates:
        // 199 at 85 gives 169, and 120 acts as 100.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    @SuppressWarnings("unused")
    protected boolean checkSmsCode(String code) {
        // Valid only with exactly four characters, each accepted by Character.isDigit.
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


    @SuppressWarnings("unused")
    private static String getPraiseText(int praiseCount) {
        // Locale.US keeps a period as the decimal point: 1234 gives "1.2k", 12345 gives "1.2w",
        // and 9999 rounds to "10.0k".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    @SuppressWarnings("unused")
    private int getInfoCompleteness(String avatar, String bio, String tags, int photoCount) {
        // Weights are avatar 30, non-blank bio 20, non-blank tags 20 and 5 per photo up to six
        // photos, so an avatar plus three photos scores 45.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    @SuppressWarnings("unused")
    public static String formatVoiceDuration(int seconds) {
        // Negative input shows as zero; 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remain);
    }

    @SuppressWarnings("unused")
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten greetings block more regardless of time; below that, 30 000 ms must have passed
        // since lastGreetTime.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    @SuppressWarnings("unused")
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // (170, 60) gives "170cm | 60kg" and (0, 60) gives "60kg"; the separator appears only
        // after a height.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    @SuppressWarnings("unused")
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; text over 31 characters keeps its first 31 plus
        // "...", so the result is at most 34 characters.
        String c = content.replace("\n", " ").trim();
        return c.length() > 31 ? c.substring(0, 31) + "..." : c;
    }

    @SuppressWarnings("unused")
    private static int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-int-range input gives 0, while " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unused")
    private static int getLevelProgress(long exp, long levelReq, long nextLevelReq) {
        if (nextLevelReq <= levelReq) return 100;
        long progress = (exp - levelReq) * 100 / (nextLevelReq - levelReq);
        return (int) Math.max(0, Math.min(100, progress));
    }

    @SuppressWarnings("unused")
    private String formatCommentCount(int count) {
        // Unlike getPraiseText, zero and negative counts give "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    @SuppressWarnings("unused")
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    @SuppressWarnings("unused")
    protected boolean isVipExpired(long expiredAt) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not.
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    @SuppressWarnings("unused")
    public String formatConversationTime(long timestamp) {
        // Each bucket truncates: 90 000 ms gives "1 min ago" and 7 200 000 ms gives "2 h ago".
        // Future timestamps fall into "just now". From one day on, the date is shown in the
        // default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    @SuppressWarnings("unused")
    public int calculateProfileCompletion(String avatar, String bio, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    @SuppressWarnings("unused")
    public int calculateDiscountPrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    @SuppressWarnings("unused")
    protected String getDistanceText(double meters) {
        // Meters truncate rather than round: 999.9 gives "999m" and 1500 gives "1.5km".
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000d);
    }

    @SuppressWarnings("unused")
    private int calculateGridColumns(int picCount) {
        // Two and four pictures get two columns, zero or one picture gets a single column, and
        // every other count gets three.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

}
