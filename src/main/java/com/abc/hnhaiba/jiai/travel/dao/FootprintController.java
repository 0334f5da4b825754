/*
 * Stateless formatting and validation helpers for prices, paging offsets, badges, durations,
 * distances, body info, profile completion, and phone or nickname input. Each method depends only
 * on its arguments. The VIP expiry and last-active checks also read the system clock. Several
 * methods match ones in the other classes of this package but use their own limits, such as a
 * 140-character post limit, a 5-minute online window and " | " as the height and weight separator.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

/**
     * 格式化相关工具类
     */
public class FootprintController {
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));

        // Multiplication happens before division, so 199 at 50% gives 9950 / 100 = 99.
        return originalPrice * safeDiscount / 100;
    }

    //计算下一页偏移量
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values clamp to 0. getNextPageOffset below computes the same sum.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }
    public int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // This badge caps at 99.
        return count > 99 ? "99+" : String.valueOf(count);
    }
    //VIP相关判断
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 3 and up append the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }
    public  String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

        //验证動態文字內容
    private static boolean checkPostContent(String content, int imageCount) {
        String trimContent = content == null ? "" : content.trim();
        // Empty or whitespace-only text is accepted only when at least one image is attached.
        // Otherwise the trimmed text may be up to 140 characters.
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 140;
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);

        // For example, 5000 s splits into 1 h, 23 min and 20 s and gives "1:23:20". Under an hour
        // the pattern drops the hour, so 59 gives "00:59".
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast truncates fractional metres.
            return (int) distanceMeter + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Uses " | " between the parts, whereas buildBodyInfo below uses " / ".
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    //校验VIP是否过期
    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        if (expireTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    private long getGiftCoinCost(int giftCount, int coinEachGift) {
        // A zero or negative gift count costs 0. The price is raised to at least 1, so a
        // zero-price gift still costs 1 coin each.
        if (giftCount <= 0) {
            return 0;
        }
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(coinEachGift, 1);
        return (long) safeCount * safePrice;
    }
    //计算完善度
    protected int calculateProfileCompletion(String nickname, String intro, String vipTip, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            completion += 20;
        }

        if (vipTip != null && !vipTip.trim().isEmpty()) {
            completion += 20;
        }

        // Uses the same weights as DiaryValidator.calculateProfileCompletion, with the third text
        // argument scoring 20.
        completion += Math.min(photoCount, 6) * 5;

        return Math.min(completion, 100);
    }

    protected String formatVoiceDuration(int seconds) {
        int safeSecond = Math.max(seconds, 0);

        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    //身高体重信息
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    //掩码处理
    private String maskPhoneNumber(String phone) {
        // Strings under 7 characters are returned unmasked. Otherwise the first 3 and last 4
        // characters remain around four asterisks, so "abcdefg" becomes "abc****defg".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String frontPart = phone.substring(0, 3);
        String backPart = phone.substring(phone.length() - 4);
        return frontPart + "****" + backPart;
    }
    //验证昵称
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+"; // 实际校验条件可以修改
        int minLength = 1; // 实际校验条件可以修改
        int maxLength = 16; // 实际校验条件可以修改

        // Length is checked on the trimmed value. The regex then allows only ASCII letters, digits
        // and "_", so inner spaces fail.
        String safeNickname = nickname.trim();
        if (safeNickname.length() < minLength || safeNickname.length() > maxLength) {
            return false;
        }
        return safeNickname.matches(regex);
    }

    //计算某个时间段的平均值
    private String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Under 5 minutes counts as online. A future timestamp gives negative minutes and also
        // shows "Online".
        long minutes = diff / 1000 / 60;

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }
    //验证手机号码是否合法
public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so the input must be exactly 11 digits, with "1"
        // first and 3 to 9 second.
        String regex = "1[3-9]\\d{9}";
        return phone.matches(regex);
    }
}
