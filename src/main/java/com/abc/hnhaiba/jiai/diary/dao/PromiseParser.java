/*
 * Formatting and rule helpers for prices, tags, VIP names, levels, distances, gifts and post
 * times. There are no fields, so each method depends only on its arguments and, for time checks,
 * the current clock and default Calendar. Bad or missing input is clamped, replaced by a default
 * such as 1 or "", or rejected with false rather than raising an exception.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseParser {
    /**
     * The percentage is clamped to 0–100 before the integer multiply and divide. 1999 at 85 gives
     * 1699.
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // 跨年显示完整日期
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // The year check above makes the DAY_OF_YEAR subtraction valid. A future date in the same
        // year gives a negative difference and shows as MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) -
                post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天：显示小时和分钟，如 14:30
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    /**
     * Keeps at most five trimmed, non-blank tags joined by " | ". Skipped entries do not count
     * toward the five.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Clamped to 0–100: exp 150 between 100 and 300 gives 25, and a degenerate range gives 100.
     */
    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * 1 maps to "VIP" and 2 to "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     * Non-positive levels give "".
     */
    public static String getVipLevelName(int vipLevel) {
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
     * Accepts exactly four characters that are all Character.isDigit.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * A negative count becomes 0 and the price has a floor of 1, so 3 gifts at price 0 cost 3. The
     * cast to long comes before the multiply so the product is computed in long.
     */
    private long getGiftCoinCost(int giftCount, int priceCentsPerGift) {
        return (long) Math.max(giftCount, 0) * Math.max(priceCentsPerGift, 1);
    }

    /**
     * Counts the thresholds reached, giving 0 to 5. A value of 263 reaches 10, 55 and 263, so it
     * gives 3.
     */
    protected int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 55, 263, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * At most 5 a day, and at least 60 seconds after the last one.
     */
    protected boolean canSendGreeting(long lastTime, int count) {
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    /**
     * A maxLen of 0 or less keeps the full name. Longer names are cut to maxLen characters and
     * "..." is added.
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * True only while the expiry lies within the next three days.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 3 * 24 * 60 * 60 * 1000;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Null, blank or non-numeric text gives 1. " 12 " parses to 12 after trimming, and "-3" parses
     * as -3.
     */
    private int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Matches the "sys_" prefix or the exact id "10000".
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Accepts 1000 to 60000 inclusive.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
