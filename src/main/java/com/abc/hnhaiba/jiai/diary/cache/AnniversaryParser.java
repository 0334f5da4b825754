/*
 * Stateless helpers that turn timestamps into relative labels, validate phone numbers, codes,
 * nicknames and post content, and do VIP, price, balance, age, zodiac, paging and like-count
 * arithmetic. No method touches a field or calls another, so each result depends only on its
 * arguments. The time-based ones also read the system clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * Compares calendar fields, not elapsed time. Another year gives the full date, the same day
     * of year gives the clock time, and one day earlier gives "yesterday". Anything else,
     * including a later day this year, gives month and day.
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    public String formatMessageTime(long timestamp) {
        // A future timestamp makes diff negative and lands in "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            // Integer division floors, so 150000 ms gives "2 min ago".
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isValidPhone(String phone) {
        // matches() covers the whole string: exactly 11 digits, a leading 1, then a digit from 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCode(String code) {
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

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Ceiling division counts any part day as one: 1 ms left gives 1, 86400000 ms gives 1, and
        // one ms more gives 2.
        return (int) ((remain + 86400000L - 1L) / 86400000L);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The result is three characters longer than maxLength; a maxLength of zero or less
            // disables truncation.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean isBalanceEnough(long balance, int price, int giftCount) {
        // Multiplying as long keeps large price-times-count totals from wrapping past the int
        // range.
        return balance >= (long) price * giftCount;
    }

    private String formatCentToYuan(long cent) {
        // Locale.US fixes the dot separator so the ".00" test holds in any locale; 1200 gives
        // "12.00", trimmed to "12".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The clamped discount truncates: 199 at 85 percent is 16915 / 100 = 169.
        return originalPrice * discount / 100;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // The window is two minutes inclusive; a send time ahead of the clock gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each bound is the first day of the next sign. Month 1 day 19 gives index 0, Capricorn,
        // and day 20 gives Aquarius. Month 12 day 22 gives 12, which wraps to Capricorn.
        int index = day < boundDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead, for example an August birthday
        // seen in March.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean hasMoreData(int currentSize, int totalCount) {
        // A total of zero or less always means no more data.
        return totalCount > 0 && currentSize < totalCount;
    }

    protected int updatePraiseCount(int praiseCount, boolean liked) {
        return liked ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // Blank or null text passes only when at least one image is attached.
            return imageCount > 0;
        }
        // With text present, only its trimmed length is limited.
        return safeContent.length() <= 500;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size each counts as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

}
