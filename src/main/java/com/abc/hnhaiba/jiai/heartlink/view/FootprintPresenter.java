/*
 * Display helpers for counts, VIP labels, distances, times, money and image URLs, plus a few input
 * checks. The class has no fields and no method calls another, so calls can come in any order. The
 * VIP-expiry, remaining-days and message-time results also depend on the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    /**
     * Counts of zero or below read "0". 1500 gives "1.5k" and 12345 gives "1.2w" (ten-thousands).
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * Levels 1 and 2 are "VIP" and "SVIP", and 3 gives "SVIP3". Non-positive levels give empty
     * text.
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Adds an x-oss-process resize parameter, joined by "&" when a query already exists. A null or
     * empty URL, or a non-positive width, returns the input.
     */
    public String appendImageResizeParam(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Metres below 1000 are truncated, so 999.9 gives "999m"; 1500 gives "1.5km". Negatives give
     * empty text.
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000d;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Keeps the first three and last four characters: "13812345678" becomes "138****5678". Input
     * shorter than 7 returns unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * A non-positive expiry means no membership and counts as expired.
     */
    public boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return vipExpireTime < now;
    }

    private int updatePraiseCount(int originCount, boolean isPraised) {
        return isPraised ? originCount + 1 : Math.max(0, originCount - 1);
    }

    /**
     * A non-positive maxLength disables truncation.
     */
    private String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    /**
     * Future timestamps fall into "just now". Anything a day or older shows as yyyy-MM-dd in the
     * default locale and time zone.
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * A negative offset or limit counts as zero: offset 20 with limit 10 gives 30.
     */
    public static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Negative prices count as 0 and counts below 1 as 1. The product is taken in long, so 100000
     * times 50000 gives 5000000000.
     */
    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Returns 0 once expired. 1 ms left counts as 1 day, and 25 hours as 2.
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Round partial days up
        return (int) ((remainMs + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is below a positive totalCount.
        return totalCount > 0 && currentCount < totalCount;
    }

    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 30) {
            return content.substring(0, 30) + "...";
        }
        return content;
    }

    protected String[] extractTopicTags(String dynamicContent) {
        if (dynamicContent == null || dynamicContent.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(dynamicContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 1999 gives "19.99" and 2000 drops ".00" to give "20". 1950 keeps "19.50", because only an
     * all-zero fraction is removed.
     */
    private static String formatCentToYuan(long amountCent) {
        double yuan = amountCent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Requires exactly four characters, each a digit per Character.isDigit.
     */
    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts 1000 to 15000 inclusive.
     */
    public boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 15000;
    }

}
