/*
 * Holds no fields; each method turns its arguments into a label, preview, formatted number or
 * check result, and none calls another. The relative-time texts, online status and recall check
 * read System.currentTimeMillis() at call time. The post-time text uses a Calendar in the default
 * time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    protected String resolveSexLabel(String sex){
        // Comparing from the literal makes null give "Unknown" without a null check, and "m" and
        // "M" both give "Male".
        if("M".equalsIgnoreCase(sex))return "Male";
        if("F".equalsIgnoreCase(sex))return "Female";
        return "Unknown";
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 25 ? content.substring(0, 25) + "..." : content;
    }

    public String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        // Uses float division to one decimal, so (10, 3) gives "3.3". A non-positive month gives
        // "0" before any division happens.
        return String.format(Locale.US, "%.1f", total * 1f / month);
    }

    public String formatCentToYuan(long cent) {
        // Formats to two decimals, then drops a ".00" suffix and nothing else, so 1200 gives "12",
        // 1250 gives "12.50" and 5 gives "0.05".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);

        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }

        return result;
    }

    private boolean needShowMessageTime(long preTime, long currentTime) {
        if (preTime <= 0) return true;
        // A time label is shown for the first message, or when two messages are more than 600,000
        // ms apart in either order.
        return Math.abs(currentTime - preTime) > 10 * 60 * 1000;
    }
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, and the loop stops after five kept
            // tags, so {"a", " ", "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Empty text is valid only with at least one image. Otherwise, trimmed text up to 300
        // characters is valid whatever the image count.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 300;
    }

    protected long calculateGiftTotal(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Counts whole minutes since lastActiveTime: under 10 is "Online", under 60 shows minutes,
        // and under 1440 shows whole hours, so 125 gives "Active 2 h ago".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String appendInviteCode(String shareUrl, String openId) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (openId == null || openId.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query, so "a?x=1" becomes "a?x=1&from=" plus the id.
        // An empty openId leaves the URL as it is.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + openId;
    }

    public String getPostTimeText(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (170, 0) gives "170cm" and
            // (170, 60) gives "170cm | 60kg".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative diff and lands in "just now". Past a day, the text
        // shows month, day and time.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new Date(time));
    }

    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new Date(time));
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0-100 and integer division truncates, so (199, 85) gives 169.
        return originalPrice * safeDiscount / 100;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", total * 1f / month);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
