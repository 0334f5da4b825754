/*
 * Formatting and validation helpers for profiles, media URLs, payments and feed items. The class
 * holds no fields, so every method depends only on its arguments, plus the system clock, default
 * time zone and locale for the date methods. Some of the checks accept different ranges despite
 * similar names: voice duration allows 2 to 30 seconds, record duration 1 to 60 seconds.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {

    protected String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // The resize parameter is joined with "&" if a query string exists, otherwise with "?".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    protected String getPraiseText(int count) {
        // Zero or less gives an empty string. Otherwise counts abbreviate to "k" and "w" with one
        // decimal.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        // Each part appears only when positive, and the separator only when both do. (170, 60)
        // gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private String formatCharmValue(long value) {
        // 1500 gives "1.5k" and 2500000 gives "2.5m". Negative values print as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean checkSmsCode(String code) {
        // Here the code must be exactly four digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The length check of 2 to 12 applies after trimming, so " ab_1 " passes.
        nickname = nickname.trim();
        if (nickname.length() < 2) {
            return false;
        }
        if (nickname.length() > 12) {
            return false;
        }
        // 仅支持字母、数字、下划线
        return nickname.matches("[A-Za-z0-9_]+");
    }

    protected long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Each started block of 60 is billed in full: 61 gives 2 blocks.
        int minuteBlocks = (duration + 59) / 60;
        return (long) minuteBlocks * pricePerMinute;
    }

    private String getGenderText(String gender) {
        // Matching ignores case. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatDisplayPhone(String phone) {
        // Inputs shorter than 7 characters, including null, are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int parseGiftCount(String countText) {
        // Blank or unparsable text defaults to a count of 1. "0" and negative numbers are returned
        // as parsed.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getVipLevelName(int vipLevel) {
        // Levels above 2 render as "SVIP" followed by the number.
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

    private static int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up to whole days: 1 ms left gives 1, exactly 24 h gives
        // 1, and 24 h plus 1 ms gives 2.
        int days = (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
        return days;
    }

    private String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Adds a width-based resize parameter using "&" or "?" depending on an existing query.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different year shows the full date. In the same year, a difference of 0 days shows the
        // time and 1 day shows "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public String resolveVipBadge(int level) {
        // Zero or less gives "", 1 gives "VIP", 2 gives "SVIP", and 3 gives "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public int updatePraiseCount(int oldValue, boolean praised) {
        if (praised) {
            return oldValue + 1;
        }
        // Removing a praise never drops the count below 0.
        return Math.max(0, oldValue - 1);
    }

    
    private boolean hasMoreData(int currentCount, int total) {
        // Returns true only when total is positive and currentCount is still below it.
        return total > 0 && currentCount < total;
    }


    /**
     * 校验语音消息时长
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are included: 2000 to 30000 ms.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    protected boolean canAffordGift(long coinsBalance, int price, int giftCount) {
        // The product is formed in long before comparing with the balance.
        return coinsBalance >= (long) price * giftCount;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Both ends are included: 1000 to 60000 ms.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
