/*
 * Stateless display and input helpers for membership, gifts, chat lists, sharing and profiles. The
 * class keeps no fields and no method calls another. The expiry, remaining-day, publish-time and
 * last-active methods read the device clock on each call, so their answers change as time passes.
 * The string parsers fall back to a fixed default instead of throwing, and several numeric helpers
 * clamp negative inputs before the arithmetic.
 */
package com.abc.hnhaiba.jiai.date.util;

public class PromisePresenter {

    /**
     * Zero or negative expiry counts as expired; an expiry equal to now is not yet expired.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Rounds partial days up: 1 ms left gives 1 day, one day plus 1 ms gives 2.
        return (int) ((remainMs + 86_399_999L) / 86_400_000L);
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null, blank, non-numeric or out-of-int-range text
     * gives 0.
     */
    protected int parseSafeInt(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number (3 gives SVIP3), zero or
     * below gives an empty string.
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Blank or unreadable text defaults to 1, but a parsed 0 or negative is returned unchanged.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Compares fields in the default zone: another year shows the full date, the same day the
     * time, one day-of-year earlier yesterday, else month-day. The year test runs first, so the
     * last day of last year seen today on the first day shows the full date, not yesterday.
     */
    public String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        int today = now.get(java.util.Calendar.DAY_OF_YEAR);
        int day = pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (today == day) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        }
        if (today - day == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    /**
     * Blank or unreadable text defaults to level 1.
     */
    public int parseUserLevel(String levelValue) {
        if (levelValue == null || levelValue.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Each input is raised to 0 first, so (-5, 20) gives 20.
     */
    public static int calculateNextOffset(int currentOffset, int loadCount) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(loadCount, 0);
        return safeOffset + safeCount;
    }

    /**
     * Newlines become spaces before trimming and measuring; over 15 chars keeps the first 15 plus
     * ....
     */
    public String trimMessagePreview(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...";
        }
        return clean;
    }

    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Under 1000 truncates to whole meters (999.9 gives 999m); from 1000 kilometres with one
     * decimal (1234 gives 1.2km).
     */
    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * The absolute gap makes argument order irrelevant; exactly 10 minutes shows no divider, and a
     * non-positive last time always does.
     */
    public boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) return true;
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > 10L * 60L * 1000L;
    }

    /**
     * isLiked is the state after the toggle: true adds one, false removes one but never goes below
     * 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without an invite code the baseUrl itself is returned as the link.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Nickname gives 30, avatar and signature 20 each, 5 per photo up to 6, capped at 100; the
     * nickname is not trimmed, so spaces alone still score.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, ss);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, ss);
    }

    private static boolean canLoadMore(int lastCount, int pageSize) {
        return pageSize > 0 && lastCount >= pageSize;
    }

    /**
     * Negative price becomes 0 and count below 1 becomes 1; the long cast keeps large totals from
     * wrapping.
     */
    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatLastActiveTime(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000L;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    private boolean hasMoreData(int lastCount, int pageSize) {
        return pageSize > 0 && lastCount >= pageSize;
    }
}
