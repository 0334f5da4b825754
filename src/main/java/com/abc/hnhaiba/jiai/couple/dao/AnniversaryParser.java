/*
 * Parses and checks chat, phone, tag, VIP and greeting inputs and returns display text or yes/no
 * answers. The methods share no state and read only their arguments, except the time-based checks,
 * which compare against System.currentTimeMillis. Parsing falls back to 0 on bad input, and text
 * helpers return "" or the input for null.
 */
package com.abc.hnhaiba.jiai.couple.dao;

public class AnniversaryParser {

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches a "system_" prefix or one exact fixed id.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public long getGiftCoinCost(int price, int count) {
        // A negative price becomes 0 and a count below 1 is billed as 1, so price 5 with count 0
        // costs 5.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around "****": "12345678901" gives
        // "123****8901". Strings shorter than 7 and null come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric text gives 0; spaces are trimmed first.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public boolean shouldShowRenewTip(long vipExpireDate) {
        long diff = vipExpireDate - System.currentTimeMillis();
        // True only while expiry is ahead and at most one day away, inclusive.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String calculateMonthlyAverage(int totalGifts, int monthsTogether) {
        if (monthsTogether <= 0) return "0";
        // 10 gifts over 3 months gives "3.3"; non-positive months give "0".
        return String.format(java.util.Locale.US, "%.1f", totalGifts / (float) monthsTogether);
    }

    public static String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) return "";
        // Lexicographic order makes the id the same whichever user is passed first.
        return userId.compareTo(friendId) < 0
                ? userId + "-" + friendId
                : friendId + "-" + userId;
    }

    public static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) return "";
        // A maxLength of zero or less means no limit; ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or negative shows nothing.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public boolean canSendGreeting(long sendTime, int sendCount) {
        // Needs fewer than five sends and at least 30 s since the last send; a sendTime of 0
        // always passes the time test.
        return sendCount < 5 && System.currentTimeMillis() - sendTime >= 30 * 1000;
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private boolean isMemberExpired(long vipExpireDate) {
        return vipExpireDate <= 0 || vipExpireDate < System.currentTimeMillis();
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private static int calculateDiscountPrice(int price, int discount) {
        int normalized = Math.max(0, Math.min(100, discount));
        return price * normalized / 100;
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // The code is added under "inviteCode", after "&" if a "?" is already present.
        return url + separator + "inviteCode=" + inviteCode;
    }

    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Three-day window, inclusive, and only before expiry.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }
}
