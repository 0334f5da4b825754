/*
 * Formats counts, timestamps and URLs into display text and runs yes/no checks on user input. Each
 * method stands alone, with no fields, no shared state and no required call order. The methods
 * that compare against now read System.currentTimeMillis themselves.
 */
package com.abc.hnhaiba.jiai.trace.model;

public class AnniversaryReporter {
    /**
     * Values below 1000 print as whole numbers, and negatives show as 0. Larger values get one
     * decimal and a k or m suffix, so 1500 gives "1.5k" and 2,345,678 gives "2.3m". Locale.US
     * keeps the decimal point a dot on any device.
     */
    protected String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charm / 1000000.0);
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // From 10,000 up the unit is ten thousand with a w suffix, so 12,345 gives "1.2w".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the input as is, so a null url stays null
        // here while appendInviteCode turns it into "".
        if (url == null || url.isEmpty() || width <= 0) return url;
        String delimiter = url.contains("?") ? "&" : "?";
        return url + delimiter + "imageView2/2/w/" + width;
    }

    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String delimiter = url.contains("?") ? "&" : "?";
        return url + delimiter + "code=" + inviteCode;
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", total / (float) months);
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime counts as no earlier message. The gap is absolute, and exactly
        // three minutes (180,000 ms) does not show the time.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public static int getNextPageOffset(int currentPage, int pageSize) {
        // Pages are zero-based, so page 2 with size 20 starts at offset 40.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string: 11 digits, the first a 1 and the second 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[a-zA-Z0-9_]+");
    }

    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Trimmed input parses as is, so "-3" gives -3. Text, or values beyond int range, give
            // 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Minutes are floored. 4 min 59 s still reads "Online", 90 minutes reads "Active 1 h ago",
        // and 24 hours or more reads "Offline".
        long minutes = diff / (60 * 1000);

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private long calculateGiftTotal(int price, int count) {
        // The long cast comes before the multiply so the product is computed in long. Count clamps
        // to at least 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase also takes "m", and a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    protected boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }
}
