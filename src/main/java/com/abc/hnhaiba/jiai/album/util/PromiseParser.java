/*
 * Stateless helpers that turn raw profile, chat, gift and paging values into display strings,
 * percentages or yes/no answers. The class has no fields, and none of its methods calls another,
 * so each can be used alone and in any order. Several methods read the system clock or a default
 * Calendar, so their results change with the current time and time zone. Counts, distances and
 * averages are formatted with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * 判断余额是否足够赠送礼物
     */
    protected boolean canAffordGift(long userBalance, int price, int quantity) {
        // Casting price to long before the multiply keeps a large price times quantity from
        // overflowing int. For example, 100000 * 50000 is compared as 5,000,000,000.
        return userBalance >= (long) price * quantity;
    }

    public static String trimMessagePreview(String originalText) {
        if (originalText == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line. A
        // 25-character text gives its first 20 characters plus "...".
        String cleaned = originalText.replace("\n", " ").trim();
        return cleaned.length() > 20 ? cleaned.substring(0, 20) + "..." : cleaned;
    }

    /**
     * 计算信息完整度百分比
     * @param nickName 昵称
     * @param signature 签名
     * @param headImgUrl 头像链接
     * @param tagsCount 标签数量
     * @return 计算出的百分比（0-100）
     */
    public static int getInfoCompleteness(String nickName, String signature, String headImgUrl, int tagsCount) {
        // The weights are avatar 20, nickname 30, signature 20 and up to 30 for tags, so a full
        // profile reaches exactly 100. For example, an avatar, a nickname and 2 tags give 20 + 30
        // + 10 = 60.
        int completeness = 0;
        // 1. 头像
        if (headImgUrl != null && !headImgUrl.trim().isEmpty()) {
            completeness += 20;
        }
        // 2. 昵称
        if (nickName != null && !nickName.isEmpty()) {
            // Unlike the other fields, the nickname is not trimmed, so a whitespace-only nickname
            // still earns these 30.
            completeness += 30;
        }
        // 3. 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }
        // 4. 标签（封顶 6 个，每个 5%，总共 30%）
        completeness += (Math.min(tagsCount, 6) * 5);
        return Math.min(completeness, 100);
    }

    protected String getPraiseText(int praiseCount) {
        // A zero or negative count gives an empty string, so nothing is shown instead of "0".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Counts from 1000 to 9999 show one decimal in thousands, so 1234 becomes "1.2k". From
            // 10000 on, the unit is "w" in steps of ten thousand, so 25000 becomes "2.5w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below a kilometre the metres are truncated, not rounded, so 999.9 shows "999m". From
            // 1000 on the value is shown in kilometres, so 1530 shows "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String getAveragePerMonth(int totalCount, int wearMonths) {
        if (wearMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 months gives "3.5". A zero or negative
        // month count returns "0" before any division.
        return String.format(Locale.US, "%.1f", totalCount / (float) wearMonths);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off and returns the whole nickname.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String getChatTimeLabel(long lastTimestamp) {
        // A timestamp in the future gives a negative diff, which falls into "just now". Each
        // bucket truncates: 150 seconds gives "2 min ago" and 5.5 hours gives "5 h ago". From 24
        // hours on, the date is shown.
        long diff = System.currentTimeMillis() - lastTimestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(lastTimestamp));
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String maskPhoneNumber(String phoneNumber) {
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Null,
        // or a string shorter than 7, is returned unchanged.
        if (phoneNumber != null && phoneNumber.length() >= 7) {
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return phoneNumber;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int maxTags = 4;
        int added = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the cap of 4. The kept
            // tags are trimmed and joined with ", ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    public long getGiftCoinCost(int unitPrice, int quantity) {
        // A negative price is treated as 0 and a quantity below 1 as 1, so the cost is never
        // negative. The product is computed in long.
        int safeUnit = Math.max(unitPrice, 0);
        int safeQty = Math.max(quantity, 1);
        return (long) safeUnit * safeQty;
    }

    public static boolean canLoadMore(int currentCount, int totalCount) {
        // A non-positive total means there is nothing to page through, so the answer is false even
        // when currentCount is 0.
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only while the expiry is still ahead and at most 3 days away. A time already past
        // gives false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected boolean isValidPhone(String phone) {
        // matches requires the whole string to fit: 11 digits, starting with 1, with a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 根据生日日期计算年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. The year difference drops by one until this
        // year's birthday arrives, so someone born on 10 March 2000 is 23 on 9 March 2024. The
        // final max keeps a future birthday from giving a negative age.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 还没到生日，年龄-1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps at 999 and shows "999+" above that.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase also accepts "m" and "f". Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据亲密度计算等级
     */
    private static int resolveClosenessLevel(int closenessScore) {
        // The loop stops at the first threshold the score does not reach, so the level is the
        // index of the highest threshold reached. A score of 100 passes 10 and 81 but not 219,
        // giving level 2. A score of 1314 or more gives 5, and a negative score stays at 0.
        int[] levelThresholds = {0, 10, 81, 219, 520, 1314};
        int level = 0;
        for (int i = 1; i < levelThresholds.length; i++) {
            if (closenessScore >= levelThresholds[i]) {
                level = i;
            } else {
                break;
            }
        }
        return level;
    }

}
