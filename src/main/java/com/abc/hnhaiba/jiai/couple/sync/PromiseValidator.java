/*
 * Validates and formats chat, profile and payment values: conversation types, paging, recording
 * and recall windows, relative message times, prices, call costs and profile completion. No method
 * reads a field or calls another. formatMessageTime and formatConversationTime follow identical
 * steps, and the methods that use the clock read System.currentTimeMillis() on each call.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    /**
     * An id counts as official when it starts with "sys_" or equals "10000".
     */
    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Duration is in milliseconds and must be 2 to 30 seconds inclusive.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }

    public int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Buckets use truncated units: 150 s gives "2 min ago" and 5 hours gives "5 h ago". From a day
     * on, the date is shown as yyyy-MM-dd in the default time zone, and future timestamps give
     * "just now".
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Newlines become spaces before trimming, and text over 13 characters is cut to 13 plus "...".
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 13) {
            return plain.substring(0, 13) + "...";
        }
        return plain;
    }

    public static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Unliking never drops the count below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * The rate is clamped to 0–100 and the result truncates, so 1999 at 80 gives 159920/100 =
     * 1599.
     */
    public int getVipPackagePrice(int originPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    /**
     * 61 s bills 2 minutes, so at 3 per minute it costs 6. The long cast comes before the
     * multiplication, so the product is computed in long.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Started minutes are billed in full
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    /**
     * Joins the resize parameter with "&" or "?", depending on whether a query already exists.
     * Null, empty or non-positive width returns the url as is.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Hours appear only when non-zero, so 59 s gives "00:59" and 3600 s gives "1:00:00".
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Counts the ascending thresholds reached before the first miss, giving 0 to 5; 100 passes 10
     * and 98, giving 2.
     */
    protected int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 98, 217, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A non-positive lastTime always shows a divider. Otherwise the gap, in either direction, must
     * exceed 3 minutes.
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    protected int calculateProfileCompletion(String nickname, String gender, String signature, int photoCount) {
        int total = 0;
        // The nickname adds 30, each other filled field 20 and each photo 5, counting at most six
        // photos.
        if (nickname != null && !nickname.isEmpty()) total += 30;
        // Signature and gender count only when non-blank after trimming, whereas the nickname
        // counts whenever it is non-empty.
        if (signature != null && !signature.trim().isEmpty()) total += 20;
        if (gender != null && !gender.trim().isEmpty()) total += 20;
        // Photos beyond six add nothing, so a nickname plus four photos gives 30 + 20 = 50.
        int safe = Math.min(photoCount, 6);
        total += safe * 5;
        return Math.min(total, 100);
    }

    /**
     * The recall window is three minutes, inclusive, and non-positive timestamps are never
     * recallable.
     */
    protected boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 3 * 60 * 1000;
    }

    /**
     * An empty or inverted range gives 100. 25 within 0 to 50 gives 50, and values outside the
     * range clamp to 0 or 100.
     */
    protected int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Skips null and blank tags, trims the rest and keeps at most three, so {"a", " ", "b", "c",
     * "d"} gives "a | b | c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }
}
