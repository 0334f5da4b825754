/*
 * Holds no fields; each method formats a label or link, or checks an input, and none calls
 * another. The status, expiry and time-divider helpers compare against System.currentTimeMillis()
 * at call time. The post-time text uses a Calendar in the default time zone.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Calendar;

public class AnniversaryController {
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops once five non-blank tags are kept; null or blank entries are skipped without
            // counting.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String trim = name.trim();
        // Trimmed names of 1 to 16 ASCII letters, digits or underscores pass, so "ab_1" passes and
        // "a b" fails.
        return trim.length() >= 1 && trim.length() <= 16 && trim.matches("[A-Za-z0-9_]+");
    }

    private String appendInviteCode(String shareUrl, String openId) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (openId == null || openId.isEmpty()) return shareUrl;
        // Joins with "&" when a query already exists, otherwise "?". An empty code returns the URL
        // unchanged, and an empty URL gives an empty string.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + openId;
    }

    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    public String buildShareLink(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        if (code == null || code.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "inviteCode=" + code;
    }

    protected boolean isMemberExpired(long expireAt) {
        // Zero or negative expireAt counts as expired. An expiry at exactly the current
        // millisecond is not yet expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // A non-positive maxLength turns truncation off; otherwise "abcdef" with 4 gives
            // "abcd...".
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean isSystemConversation(String msgOpenId) {
        if (msgOpenId == null || msgOpenId.isEmpty()) return false;
        // System conversations are ids with the "official_" prefix or equal to the one fixed id;
        // null or empty gives false.
        return msgOpenId.startsWith("official_") || "10001".equals(msgOpenId);
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // Counts under 1000 are shown as they are, 1500 gives "1.5k" and 25000 gives "2.5w". A
        // non-positive count gives an empty string.
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0-100 and integer division truncates, so (199, 85) gives 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // diff / 1000 / 60 gives whole minutes, so 125 minutes shows "Active 2 h ago", and a day
        // or more is "Offline".
        long min = diff / 1000 / 60;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Shows a divider for the first message, or when two times are more than 300,000 ms apart
        // in either order.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public int getInfoCompleteness(String avatar, String signature, String location, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // A full profile scores 30 + 20 + 20 + 6 × 5 = 100; photos beyond six add nothing.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 61 seconds bills (61 + 59) / 60 = 2 minutes, and the
        // product is computed as long.
        long minute = (durationSeconds + 59) / 60;
        return minute * pricePerMinute;
    }

    private static boolean isOfficialAccount(String openId) {
        if (openId == null || openId.isEmpty()) return false;
        return openId.startsWith("system_") || "10001".equals(openId);
    }

    private boolean hasMoreData(int currentSize, int totalTotal) {
        // True only while currentSize is below a positive total.
        return totalTotal > 0 && currentSize < totalTotal;
    }

}
