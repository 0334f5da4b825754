package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /**
     * 将真实数据按业务规范转为展示格式。
     */
    private static String maskPhoneNumber(String phone) {
        // Shorter than 7 chars, or null, is returned unchanged. Keeps the first 3 and last 4:
        // "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取会话最后 消息摘要。
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces. Over 13 chars is cut to 13 plus "...".
        String ret = content.replace("\n", " ").trim();
        if (ret.length() > 13) {
            return ret.substring(0, 13) + "...";
        }
        return ret;
    }

    /**
     * 用于会话时间显示格式化。
     */
    private String getChatTimeLabel(long value) {
        long now = System.currentTimeMillis();
        long diff = now - value;
        // A future value gives a negative diff and reads as "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Past one day, shows month/day and time with no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(value));
    }

    /**
     * 格式化最近活跃时间 到 UI 友好文本（字符串形式）能力。
     */
    protected String formatLastActiveTime(long value) {
        long now = System.currentTimeMillis();
        // Truncated to whole minutes. A future value reads as "Online".
        long diff = (now - value) / (60 * 1000);

        // The online window here is 10 minutes.
        if (diff < 10) {
            return "Online";
        }

        if (diff < 60) {
            return "Active " + diff + " min ago";
        }

        long hours = diff / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }

    /**
     * 构建资料 标签标签列表相关业务内容。
     */
    private static String joinProfileTags(String[] tagArray) {
        // Null or blank entries are skipped without counting. At most four trimmed tags are joined
        // with " | ".
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        int count = 0;
        StringBuilder builder = new StringBuilder();

        for (String item : tagArray) {
            if (item == null) {
                continue;
            }

            String value = item.trim();
            if (value.isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(value);
            count++;

            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    public int calculateDiscountPrice(int price, int discount) {
        // Rate is clamped to 0–100 percent. Integer division truncates: 99 at 50 gives 49.
        int rate = Math.max(0, Math.min(100, discount));
        return price * rate / 100;
    }

    /**
     * 格式化金额文本（分转元）。
     */
    protected String formatCentToYuan(long cent) {
        // Cents to units with ".00" dropped: 100 gives "1", 5 gives "0.05".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 用于年龄数据查询。
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One is subtracted when today's month and day are still before the birth month and day. Future
        // birthdays clamp to 0.
        if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    /**
     * 用于礼物币成本计算。
     */
    public long getGiftCoinCost(int count, int coinPerGift) {
        // Negative count is treated as 0 and the price per gift is at least 1. The long product
        // cannot overflow.
        int safeCount = Math.max(count, 0);
        int safeCoinPerGift = Math.max(coinPerGift, 1);
        return (long) safeCount * safeCoinPerGift;
    }

    /**
     * 计算点赞切换后的点赞数量。
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isPraised) {
        // Unliking never drops the count below 0.
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public long calculateGiftTotal(int giftCount, int coinPerGift) {
        int safeGiftCount = Math.max(giftCount, 0);
        int safeCoinPerGift = Math.max(coinPerGift, 1);
        return (long) safeGiftCount * safeCoinPerGift;
    }

    /**
     * 用于VIP 剩余天数获取。
     */
    protected int getVipRemainDays(long memberEndTime) {
        long diff = memberEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds partial days up: 1 ms left gives 1, one day plus 1 ms
        // gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 用于VIP 套餐计算。
     */
    private int getVipPackagePrice(int price, int discount) {
        // Discount is clamped to 0–100 percent. The result truncates toward zero.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * 用于角标数量文案显示格式化。
     */
    public static String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }

        // Unread counts above 99 are capped at "99+".
        if (unread > 99) {
            return "99+";
        }

        return String.valueOf(unread);
    }

    private static int updatePraiseCount(int oldCount, boolean isPraised) {
        if (isPraised) {
            return oldCount + 1;
        }

        return Math.max(0, oldCount - 1);
    }

    /**
     * 校验验证码 是否满足业务规则。
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null) {
            return false;
        }

        // Exactly four chars, each passing Character.isDigit.
        if (code.length() != 4) {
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
     * 用于会员截至时间显示格式化。
     */
    public String getMemberExpireText(long memberEndTime) {
        if (memberEndTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(memberEndTime));
    }

    /**
     * 校验发布 内容内容 是否满足业务规则。
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null is treated as empty. Blank text is valid only when at least one image is attached.
        String message = content == null ? "" : content.trim();
        if (message.isEmpty()) {
            return imageCount > 0;
        }

        // The length limit of 500 counts UTF-16 chars after trimming.
        return message.length() <= 500;
    }

    /**
     * 用于消息类型标签解析。
     */
    private String getMessageTypeLabel(int type) {
        // Types 1–5 get a bracketed label. Any other type gives "".
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 构建会话 key相关业务内容。
     */
    private String buildConversationKey(String selfUid, String targetUid) {
        if (selfUid == null || targetUid == null) {
            return "";
        }

        // Ordering by compareTo makes the key the same from either side: ("b","a") gives "a_b".
        if (selfUid.compareTo(targetUid) < 0) {
            return selfUid + "_" + targetUid;
        }
        return targetUid + "_" + selfUid;
    }

}
