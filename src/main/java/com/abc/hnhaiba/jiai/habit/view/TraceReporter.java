package com.abc.hnhaiba.jiai.habit.view;

import java.util.Locale;

public class TraceReporter {

    /**
     * Matches "M" or "F" in either case; null or anything else gives "Unknown".
     */
    protected String resolveSexLabel(String flag) {
        if ("M".equalsIgnoreCase(flag)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(flag)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Orders the two ids by String.compareTo so both participants get the same key: ("b", "a") and
     * ("a", "b") both give "a_b". A null id gives "".
     */
    private String buildConversationKey(String selfId, String otherId) {
        if (selfId == null || otherId == null) return "";
        if (selfId.compareTo(otherId) < 0) {
            return selfId + "_" + otherId;
        }
        return otherId + "_" + selfId;
    }

    /**
     * Appends a "thumb" width parameter, using "&" when a query already exists. Null, empty or a
     * non-positive width returns the URL unchanged.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * The code is sent in a parameter named "from". An empty base gives "", and an empty code
     * returns the base as is.
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Allows a recall up to and including two minutes after sending; a send time of 0 or less
     * never qualifies.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long limit = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * A non-positive expiry counts as expired.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Builds the same order-independent key as buildConversationKey.
     */
    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * Formats to two decimals and drops a trailing ".00": 12345 gives "123.45" and 500 gives "5".
     */
    public String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Negative input is clamped to 0. Hours appear only when nonzero, so 3725 gives "1:02:05" and
     * 65 gives "01:05".
     */
    protected String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * A maxLen of 0 or less disables cutting, and a cut string gains "..." after maxLen
     * characters.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * The discount is clamped to 0..100 percent and the result truncates: 199 at 85 gives 169.
     */
    protected int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * Blank or non-numeric input falls back to 1. A parsed number is returned as is, including 0
     * or a negative.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Below 1000 prints the clamped whole value; above that it uses one decimal with k, then m.
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Gives the same layout as formatCallDuration: 59 gives "00:59" and 3600 gives "1:00:00".
     */
    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Accepts 2 to 60 seconds inclusive, measured in milliseconds.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        long minDuration = 2 * 1000L;
        long maxDuration = 60 * 1000L;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Abbreviates to one decimal in thousands (k) from 1000 and ten-thousands (w) from 10000; 0 or
     * less gives "0".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        int threshold = 1000;
        if (fansCount < threshold) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Returns "#word" tags in order, without the hash and keeping duplicates; a tag stops at any
     * character other than ASCII letters, digits or underscore.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * One column for at most one image, two for two or four images, and three otherwise.
     */
    private static int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * Casting to long before multiplying keeps large totals exact. For example 100000 * 30000 =
     * 3,000,000,000 would not fit in an int.
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
