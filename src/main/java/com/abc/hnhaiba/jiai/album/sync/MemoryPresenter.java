/*
 * Stateless formatting and checks for profile and chat display: body info, tag text, age, last
 * active time, charm and VIP labels, message type labels, gift affordability, renewal tips, call
 * durations and image grid spans. Nothing is stored between calls, and the age and activity
 * helpers read the system clock and default time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    private String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        // Divides as float, so 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and ", " only when both do: (170, 60) gives
        // "170cm, 60kg", (0, 60) gives "60kg", and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // Joins up to five non-blank tags
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the five; kept tags are
            // trimmed and joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static int calculateAge(long birthTs) {
        if (birthTs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off when this year's month and day have not yet reached the birth
        // month and day; both use the default time zone.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no cut; otherwise the result is maxLength characters plus
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected String formatLastActiveTime(long lastTs) {
        // A future lastTs gives a negative diffMin and so "Online"; a day or more gives "Offline".
        long diffMin = (System.currentTimeMillis() - lastTs) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String sex, int photoCount) {
        int score = 0;
        // Avatar 30, nickname 20, sex 20, and 5 per photo for up to six photos, capped at 100.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    // Level is the number of ascending thresholds the value has reached
    public int getIntimacyLevel(int value) {
        // With these thresholds 249 gives level 3 and 248 gives level 2.
        int[] thresholds = {10, 59, 249, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++;
        }
        return level;
    }

    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private String formatCharmValue(long charm) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any code outside 1 to 5 gives no label.
            default: return "";
        }
    }

    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying; price 100 and count 3 need a balance of
        // at least 300.
        return balance >= (long) giftPrice * count;
    }

    public String getAveragePerMonth(int count, int months) {
        if (months <= 0) return "0";
        float average = (float) count / months;
        return String.format(Locale.US, "%.1f", average);
    }

    private static boolean shouldShowRenewTip(long vipExpireTs) {
        long diff = vipExpireTs - System.currentTimeMillis();
        // Renewal window here is seven days.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    // Two columns for 2 or 4 images, otherwise three
    private static int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get a single column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
