/*
 * Provides display and validation helpers for chat time labels, phone masking, VIP expiry and
 * remaining days, counts, call and gift costs, conversation keys, ages, discounts, post length,
 * greeting limits and recording length. There are no fields. Each method uses only its arguments,
 * plus the clock or the default calendar and time zone for the time-based ones. Limits differ from
 * similar methods in the sibling classes: a 17-character preview, 500-character posts, and five
 * greetings a minute apart.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、手机号、计数、会员与消息相关的展示和校验规则。
 */
public class TraceController {

    /**
     * 点赞数本地加一或取消后保底为 0。
     */
    private int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    /**
     * 分页下一页偏移与每页条数相加。
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset 40 with size 20 gives 60, and offset -5 with size 20
        // gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 聊天时间展示：刚刚 / 分钟前 / 小时前 / 月日时分。
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // The division floors, so 125,000 ms gives "2 min ago"; 24 × 60 × 60 × 1000 =
            // 86,400,000 still fits in an int.
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 手机展示脱敏：保留头 3 尾 4，隐藏中间段。
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; short or null input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 手机号脱敏：为空或不足 7 位时原样返回。
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Same body as formatDisplayPhone, so both give identical output.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * VIP 到期日文案：无效时为空，否则「Expires on」+ yyyy-MM-dd。
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 消息单行预览：去换行，超过 17 字截断加省略号。
     */
    public static String trimMessagePreview(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Inner "\n" characters become spaces before trimming; a 20-character line becomes its
        // first 17 characters plus "...".
        String oneLine = rawContent.replace("\n", " ").trim();
        if (oneLine.length() > 17) {
            return oneLine.substring(0, 17) + "...";
        }
        return oneLine;
    }

    /**
     * 粉丝数展示：非正数为空、千以下整数、万以下 .1f 千、否则 .1f 万。
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show an empty string here, whereas PromiseReporter shows
            // "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float result = count / 1000f;
            return String.format(Locale.US, "%.1fk", result);
        } else {
            float result = count / 10000f;
            return String.format(Locale.US, "%.1fw", result);
        }
    }

    /**
     * VIP 剩余天数，毫秒差向上取整为天。
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The L suffix makes the day constant a long. Rounding up means 1 ms left counts as 1 day
        // and 25 hours as 2.
        long day = 24 * 60 * 60 * 1000L;
        return (int) ((diff + day - 1) / day);
    }

    /**
     * 通话费用：按分钟向上取整后乘每分钟单价。
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 61 s bills as 2 minutes; widening before the multiply keeps the product in long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 未读角标：非正数为空，99 封顶。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 按生日时间戳计算周岁，未到当年生日减一，最小为 0。
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Calendar fields for both today and the birthday come from the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when today's month and day are before the birthday's, and never returns
        // below 0.
        return Math.max(now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age, 0);
    }

    /**
     * 会话键：两个用户 id 按字典序小在前，用下划线连接；任一为空时返回空串。
     */
    private static String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // Ordering by compareTo gives the same key from either side: ("b","a") and ("a","b") both
        // give "a_b".
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        }
        return otherUserId + "_" + userId;
    }

    /**
     * 礼物总价：单价保底 0，数量保底 1。
     */
    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // A count below 1 becomes 1 and a negative price becomes 0, so price 50 with count 0 gives
        // 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 分 → 元字符串（最多两位小数，去掉末尾 .00）。
     */
    private String formatCentToYuan(long amountInCent) {
        double yuan = amountInCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 验证码必须为 6 位数字
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 折后价：折扣比例限制在 0~100 后按百分比计算。
     */
    private int calculateDiscountPrice(int originalPrice, int discountRatio) {
        int ratio = Math.max(0, Math.min(100, discountRatio));
        // Integer division floors: 199 at ratio 85 gives 16915 / 100 = 169.
        return originalPrice * ratio / 100;
    }

    /**
     * 帖子内容：为空时需带图，否则最大长度 500。
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Empty text passes only with an image; otherwise text of up to 500 characters after
        // trimming passes.
        return text.length() <= 500;
    }

    /**
     * 打招呼 5 条封顶，且距上次至少间隔 1 分钟
     */
    public static boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // The count check runs first, so once five greetings have been sent, none pass however
        // long ago the last one was.
        if (greetingCount >= 5) {
            return false;
        }
        long diffMs = System.currentTimeMillis() - lastGreetingTime;
        // Exactly 60,000 ms after the last greeting is allowed, and a lastGreetingTime of 0 lets
        // the send through.
        return diffMs >= 60 * 1000;
    }

    /**
     * 录音时长合法区间：[1000ms, 60000ms]
     */
    private boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 60000;
    }
}
