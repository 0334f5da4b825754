package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    private String formatCentToYuan(long cent) {
        // Amount is in fen: 1990 gives "19.90" and 2000 gives "20".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is clamped to zero before adding.
        int safeCurrent = Math.max(currentOffset, 0);
        int safePage = Math.max(pageSize, 0);
        return safeCurrent + safePage;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" gives "138****5678"; input shorter than 7 chars, or null, is returned
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" | ");
                }
                builder.append(tag.trim());
                count++;
                // Only non-blank tags count toward the limit of five; each is trimmed and joined
                // with " | ".
                if (count >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    private String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = totalCount * 1f / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Whole minutes: under 10, including a future time, counts as Online; 125 gives "Active 2
        // h ago"; a day or more gives Offline.
        long minute = diff / (60 * 1000L);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + minute / 60 + " h ago";
        }
        return "Offline";
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    private int getInfoCompleteness(String nickname, String avatar, String intro, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each, up to six; all three text fields plus 4 tags give 90.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        long leftTime = vipExpireTime - currentTime;
        long oneDayTime = 24 * 60 * 60 * 1000L;
        if (leftTime <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and 25 h left gives 2.
        return (int) ((leftTime + oneDayTime - 1) / oneDayTime);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, so four forms a 2x2 grid; zero or one uses one
        // column; every other count uses three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private int resolveClosenessLevel(int point) {
        // Thresholds must stay ascending, because the loop stops at the first unmet one; 100
        // points gives level 2, and 1314 or more gives level 5.
        int[] levelPoints = {10, 62, 214, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelPoints.length; i++) {
            if (point >= levelPoints[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        // A null or empty share URL yields "", while a missing invite code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String sign = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sign + "from=" + inviteCode;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // Equal or inverted level bounds would divide by zero, so the bar is treated as full.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Example: level range 100 to 200 with 150 exp gives 50; values outside the range clamp to
        // 0 or 100.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps a large price times count from overflowing
        // int.
        long totalPrice = (long) giftPrice * giftCount;
        return balance >= totalPrice;
    }

    protected int updatePraiseCount(int current, boolean active) {
        if (active) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    protected boolean checkRecordDuration(long durationMs) {
        long minDuration = 1000L;
        long maxDuration = 15 * 1000L;
        // Accepts 1 to 15 s, both ends inclusive.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
}
