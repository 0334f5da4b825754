/*
 * Turns amounts in cents, counts, post and chat times, ages, tags and closeness levels into
 * display text. It also makes small checks on balances, expiry and paging offsets. The class has
 * no fields and no method calls another, so each works on its own arguments. Methods built on
 * Calendar, SimpleDateFormat or the current time depend on the moment of the call and on the
 * default time zone and locale. Number formats are fixed to Locale.US so decimals use a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    public static String formatCentToYuan(long cent) {
        // Only a trailing ".00" is removed, so whole amounts lose their decimals while others keep
        // both digits. For example, 1500 gives "15", 1550 gives "15.50", 5 gives "0.05" and -1500
        // gives "-15".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private long calculateCallCost(int durationSec, int priceCoinPerMin) {
        if (durationSec <= 0 || priceCoinPerMin <= 0) {
            return 0L;
        }
        // Any started minute is billed as a full minute, so 61 seconds counts as 2 minutes. The
        // cast to long comes before the multiply so the product does not wrap at the int limit.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * priceCoinPerMin;
    }

    protected String getPraiseText(int count) {
        // Zero or negative gives an empty string. Larger values are rounded to one decimal, so
        // 1234 gives "1.2k" and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. Otherwise expiry is a strict comparison with
        // the current time.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int calculateNextOffset(int offset, int pageSize) {
        // A negative offset or page size counts as 0. For example, offset -5 with page size 20
        // gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The product is worked out in long, so for example 100,000 × 50,000 does not wrap before
        // the comparison.
        return balance >= (long) giftPrice * giftCount;
    }

    protected String resolveSexLabel(String sex) {
        // The match ignores case but must be the whole value, so "m" maps to "Male". Null, "male"
        // or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String getPostTimeText(long postTime) {
        // Buckets go by calendar fields, not elapsed time: a different year gives the full date,
        // the same day gives the time, the previous day of the year gives "yesterday", and
        // anything else gives month-day. Only day-of-year is compared within one year, so a post
        // from the last day of the previous year, seen on the first day, shows the full date
        // rather than "yesterday". A later day in the same year gives a negative difference and
        // shows month-day.
        Calendar currentDate = Calendar.getInstance();
        Calendar createdDate = Calendar.getInstance();
        createdDate.setTimeInMillis(postTime);

        int currentYear = currentDate.get(Calendar.YEAR);
        int createdYear = createdDate.get(Calendar.YEAR);
        if (currentYear != createdYear) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(createdDate.getTime());
        }

        int dayOfYearDifference = currentDate.get(Calendar.DAY_OF_YEAR) - createdDate.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDifference == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(createdDate.getTime());
        }

        if (dayOfYearDifference == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(createdDate.getTime());
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDays(long expireTime) {
        // Exactly one day left gives 1, one millisecond more gives 2, and an expiry at or before
        // now gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L); // 向上取整
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive birthday returns 0 without reading the calendar.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // One is subtracted while this year's birthday is still ahead. The result
        // never drops below 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 将好友标签数组拼接为展示文本
     */
    private static String buildUserTagText(String[] tags) {
        // Null or blank tags are skipped and not counted. Kept tags are trimmed and joined with "
        // / " up to five, so {"a", null, "b"} gives "a / b".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, count = 0; i < tags.length; i++) {
            String tag = tags[i];
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break; // 最多展示 5 个标签
            }
        }
        return sb.toString();
    }

    /**
     * 根据亲密度计算等级
     */
    private int resolveClosenessLevel(int closeness) {
        // The result is the number of thresholds reached, 0 to 5. For example, 100 reaches 10 and
        // 89 and gives 2.
        int level = 0;
        int[] thresholds = {10, 89, 288, 520, 1314};
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static int getLevelProgress(long closeness, long levelStart, long nextLevelStart) {
        if (nextLevelStart <= levelStart) {
            return 100; // 已是最高等级
        }

        long levelRange = nextLevelStart - levelStart;
        long progress = closeness - levelStart;

        // The percentage is floored and clamped. For example, 150 between 100 and 300 gives 25, a
        // value below levelStart gives 0, and one at or past nextLevelStart gives 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / levelRange));
    }

    public static int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int photoCount) {
        int progress = 0;

        // The avatar only has to be non-empty, while the nickname and signature need non-space
        // characters. For example, an avatar, a nickname and 3 photos give 30 + 20 + 15 = 65.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            progress += 30; // 头像占30%
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            progress += 20; // 昵称占20%
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20; // 签名占20%
        }

        progress += Math.min(photoCount, 6) * 5; // 每张加5%，最多6张
        return Math.min(progress, 100);
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, exactly 2 or 4 use two, and 3, 5 or more use three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // 转换价格单位（分 -> 元）
    private static String formatPriceText(long priceFen) {
        // Whole amounts drop ".00": 1000 gives "10" while 999 gives "9.99".
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1. So (50, 0) gives 50 and (-5,
        // 3) gives 0, and the long cast keeps large products from wrapping.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int valid = 0;
        // Null or blank tags are skipped without counting. Kept tags are trimmed and joined with
        // ", ", and the loop stops after four.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (valid > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            valid++;
            if (valid >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private String getChatTimeLabel(long chatTime) {
        // Under a minute, and any future time, shows "just now". Under an hour shows whole minutes
        // and under a day whole hours, while older messages show a year-month-day date in the
        // default locale.
        long delta = System.currentTimeMillis() - chatTime;
        if (delta < 60_000) {
            return "just now";
        }
        if (delta < 60 * 60_000) {
            return delta / 60_000 + " min ago";
        }
        if (delta < 24 * 60 * 60_000) {
            return delta / 3_600_000 + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(chatTime));
    }
}
