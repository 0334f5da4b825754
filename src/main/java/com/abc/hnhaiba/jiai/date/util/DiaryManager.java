/*
 * Stateless helpers for profile text, paging offsets, greeting and recall limits, chat time
 * labels, gift parsing and affordability, post and verification-code checks, and level progress.
 * There are no fields, and no method calls another. Time checks read the clock on every call. The
 * relative time labels fall back to a month-and-time pattern once a message is a day old.
 */
package com.abc.hnhaiba.jiai.date.util;

public class DiaryManager {

    /**
     * Matching ignores case, so "m" and "M" both give "Male". Null and any other value give
     * "Unknown".
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative inputs are clamped to zero before adding, so (-5, 20) gives 20 and (40, -1) gives
     * 40.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // 中文注释：下一页 offset 必须由当前 offset 和 pageSize 累加得到。
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Five greetings in a day block further ones. Below that, 30 seconds must have passed since
     * the last greeting.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * The recall window runs up to and including two minutes. A non-positive send time is never
     * recallable.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static String getChatTimeLabel(long time) {
        // Under a minute shows "just now", then whole minutes, then whole hours, by integer
        // division. So 3,700,000 ms gives "1 h ago". From 24 hours on, the "MM-dd HH:mm" date is
        // shown.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    public static String resolveMessageDigest(int messageType) {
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

    private boolean hasMoreData(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    /**
     * The first three and last four characters are kept around four stars, so "13812345678"
     * becomes "138****5678". Null input, or input shorter than seven characters, is returned
     * unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Multiplying by 100 before dividing keeps integer precision, so current 150 in a 100 to 300
     * range gives 50*100/200 = 25. Values outside the range clamp to 0 or 100. An empty or
     * inverted range reports 100.
     */
    private static int getLevelProgress(long current, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long value = (current - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * Surrounding spaces are trimmed, so " 3 " gives 3. Blank input, or text that fails to parse
     * such as "3x", falls back to 1.
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // The long cast widens the product before comparing, so a large price and quantity do not
        // wrap around int.
        return coinBalance >= (long) unitPrice * quantity;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only text is valid only with at least one image. Real text must be 140
        // characters or fewer after trimming, with or without images.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Null or any length other than six fails before the loop. Each character must then pass
     * Character.isDigit.
     */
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

    /**
     * Null and blank entries are skipped and the rest trimmed, with " | " only between added tags.
     * The loop stops after five, so {" a ", null, "b"} gives "a | b".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Two decimals, with a trailing ".00" dropped, so 1999 gives "19.99" and 300 gives "3".
     */
    private static String formatPriceText(long cent) {
        String text = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * The bands are the same as the chat label, but the final date uses "MM/dd HH:mm".
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Two to thirty seconds, both inclusive, so 1,999 ms fails and 2,000 passes.
        return durationMillis >= 2 * 1000L && durationMillis <= 30 * 1000L;
    }
}
