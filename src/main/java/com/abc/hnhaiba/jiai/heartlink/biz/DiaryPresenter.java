/*
 * Stateless helpers behind a feed and profile screen: like counts, badges and counts as text, time
 * labels, experience and profile-completeness percentages, tag joining, charges, content and
 * nickname checks, and image grid sizes. No field is shared, so calls are independent; methods
 * that read the clock, default time zone or locale give results that depend on when and where they
 * run. Out-of-range input is clamped or mapped to an empty string, zero or a default rather than
 * thrown.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class DiaryPresenter {

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiking) {
        // Liking adds one with no upper bound; unliking subtracts one but stops at zero, so 0
        // stays 0.
        if (isLiking) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "";
        // 999 stays "999", 1500 becomes "1.5k" and 12345 becomes "1.2w", each rounded to one
        // decimal.
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or negative shows nothing, and more than 99 shows "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Picks "&" or "?" depending on whether url already has a query string.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    private static String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(timestamp);

        // Full date for another year, time only for today, "yesterday" for the previous day of the
        // same year, otherwise month and day.
        if (now.get(java.util.Calendar.YEAR) != date.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(date.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) == date.get(java.util.Calendar.DAY_OF_YEAR)) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(date.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - date.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(date.getTime());
    }

    public int calculateExpPercent(long current, long levelMin, long levelMax) {
        // Equal or inverted bounds count as full; otherwise progress is scaled and clamped, so 150
        // between 100 and 300 gives 50 * 100 / 200 = 25.
        if (levelMax <= levelMin) return 100;
        long percent = (current - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public int getInfoCompleteness(String nickname, String photo, String hobby, int tagCount) {
        int score = 0;
        // Nickname 30, photo 20, hobby 20 and 5 per tag up to six tags add up to at most 100; the
        // nickname is checked untrimmed while photo and hobby must be non-blank, so a nickname
        // plus 2 tags gives 40.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (photo != null && !photo.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatLastActiveTime(long timestamp) {
        long diffMin = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Skips null or blank tags and joins the first three usable ones, trimmed, with " / ":
            // {" a ", "", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(" / ");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 3) break;
        }
        return sb.toString();
    }

    public static long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Started minutes round up: 61 seconds at 3 per minute bills 2 * 3 = 6.
        return ((seconds + 59) / 60) * (long) pricePerMin;
    }

    private static long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // A count below 1 is treated as one gift, and a negative price as free.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private boolean needShowMessageTime(long lastMsgTime, long currentTime) {
        if (lastMsgTime <= 0) return true;
        // Shows the time when there is no earlier message or more than three minutes separate the
        // two.
        return Math.abs(currentTime - lastMsgTime) > 3 * 60 * 1000L;
    }

    public static int updatePraiseCount(int local, boolean isLiking) {
        if (isLiking) return local + 1;
        return Math.max(0, local - 1);
    }

    public static String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private static String calculateMonthlyAverage(int days, int months) {
        // Zero or negative months gives "0"; 10 days over 4 months gives "2.5".
        if (months <= 0) return "0";
        float avg = (float) days / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireAt));
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when there are images; otherwise the trimmed text may have at
        // most 140 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Type 0 and any unlisted type give an empty preview.
            case 0:
            default: return "";
        }
    }

    protected boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String trimmed = nick.trim();
        // After trimming, 2 to 12 ASCII letters, digits or underscores: "ab" passes, "a b" fails
        // on the space and "a" is too short.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
