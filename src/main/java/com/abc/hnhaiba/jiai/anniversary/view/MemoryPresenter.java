/*
 * Stateless display and validation helpers for a chat and social view: it abbreviates counts,
 * checks nicknames, phone numbers and post text, builds message digests, badges and height or
 * weight text, works out age and VIP prices, and decides time dividers, recall, renewal tips and
 * paging. The class has no fields, so the methods share no state and can be called in any order.
 * Each one takes plain values and returns a string or a flag. The time-based checks read
 * System.currentTimeMillis() or a default Calendar on every call, so their results depend on the
 * device clock and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    // ================================================================
    // 格式化工具
    // ================================================================

    /**
     * 格式化粉丝数显示
     * 超过1000显示k，超过10000显示w
     */
    private String formatFansCount(int count) {
        // Zero and negative counts both show as "0", and counts below 1000 are shown exactly.
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Float division is rounded to one decimal with a fixed US locale, so the decimal
            // point stays a dot whatever the device language is; 1234 gives 1.234, printed as
            // "1.2k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            // From 10000 up, the count is shown in units of ten thousand with a "w" suffix; 25600
            // gives 2.56, printed as "2.6w".
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 校验昵称是否合法
     * 去除首尾空格后长度为1-12，只允许字母、数字和下划线
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Only the trimmed value's length is checked, and matches() must cover the whole string,
        // so inner spaces fail; " ab_1 " passes and "a b" fails.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建消息摘要文本
     * 非文字消息类型用标签代替，其他类型返回空串
     */
    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 become bracketed English labels, and any other code gives an empty string.
        switch (msgType) {
            case 1: return "[" + "Image" + "]";
            case 2: return "[" + "Voice" + "]";
            case 3: return "[" + "Video" + "]";
            case 4: return "[" + "Gift" + "]";
            case 5: return "[" + "Call" + "]";
            default: return "";
        }
    }


    // ================================================================
    // 文本工具
    // ================================================================

    /**
     * 提取话题标签
     * 从文本中提取 #话题 格式的标签，返回标签名列表
     */
    public String[] extractTopicTags(String text) {
        // Null or empty text returns an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 标准 # 号标签
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验手机号格式
     * 使用正则表达式验证手机号格式，检查是否为11位大陆手机号
     *
     * 校验规则：
     *   1. 不能为null或空字符串
     *   2. 长度必须为11位
     *   3. 第一位必须是1
     *   4. 第二位必须是3-9
     *   5. 后9位必须是数字
     *
     * @param phone 手机号码
     * @return true=格式正确, false=格式错误
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string to fit, so only exactly 11 digits pass: a 1, then 3-9,
        // then nine digits; spaces or a leading + fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    // ================================================================
    // 格式化工具
    // ================================================================

    /**
     * 是否需要在消息列表中显示时间分隔条
     * 两条消息间隔超过 5 分钟时显示时间标签
     */
    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time always shows a divider.
        if (prevTime <= 0) return true;
        // abs makes the order of the two times irrelevant; a gap of exactly 300000 ms shows no
        // divider, and 300001 ms does.
        long interval = Math.abs(currentTime - prevTime);
        // 5 分钟 = 300000 毫秒
        return interval > 300000;
    }


    /**
     * 截取消息摘要用于会话列表
     * 超过26字符截断并加省略号，用于会话列表显示
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest fits on one line; the cut counts
        // UTF-16 chars, so the result is at most 26 chars plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...";
        }
        return cleaned;
    }

    /**
     * 从生日计算年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp gives 0 without reading the clock.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Uses the device's default time zone. If this year's month and day have not yet reached the
        // birth month and day, the birthday is still ahead and one year is taken off.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future makes the year difference negative, and that is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化未读消息数量
     */
    private String formatUnreadCount(int count) {
        // Zero or negative gives empty text, so no count shows; 100 and above collapse to "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 获取VIP特惠后的实际价格
     */
    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100, and integer division truncates; 199 at 85
        // gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * VIP 徽章文案
     */
    private String resolveVipBadge(int vipLevel) {
        // Zero or negative gives no badge, 1 gives "VIP", 2 gives "SVIP", and 3 or more add the
        // number, so 4 gives "SVIP4".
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
     * 性别文本
     */
    private String getGenderText(String gender) {
        if (gender == null) return "Unknown";
        // equalsIgnoreCase also accepts "m" and "f"; any other value, such as "male", gives
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 脱敏显示手机号
     * 隐藏中间4位，只显示前3位和后4位
     *
     * @param phone 完整手机号
     * @return 脱敏后的手机号
     */
    private static String maskPhoneNumber(String phone) {
        // Null or text shorter than 7 chars is returned unchanged; otherwise the first 3 and last
        // 4 chars are kept around four asterisks, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断消息是否可以撤回
     * 发送时间在3分钟内的消息可以撤回，超过3分钟不可撤回
     *
     * @param sentTime 消息发送时间（毫秒级时间戳）
     * @return true=可以撤回, false=不可撤回
     */
    protected boolean canRecallMessage(long sentTime) {
        // A non-positive send time can never be recalled; the limit is inclusive, so a message
        // sent exactly 180000 ms ago still qualifies.
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        // 3分钟 = 180000 毫秒
        long recallLimit = 3 * 60 * 1000;
        return (now - sentTime) <= recallLimit;
    }


    /**
     * 格式化身高体重展示，例如 170cm, 60kg
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and ", " is only added when both are present, so (170,
        // 0) gives "170cm" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }


    /**
     * 格式化访客计数
     */
    public static String formatVisitorCount(int count) {
        // Same thresholds as the fan count: 1500 gives "1.5k" and 123456 gives "12.3w".
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 校验动态内容是否合法
     * 文字不超过300字；无文字时至少要有一张图片
     *
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return true=合法, false=不合法
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Text is trimmed first, so whitespace-only text counts as empty; an image-only post
        // passes, but text over 300 chars fails even with images.
        String text = content != null ? content.trim() : "";
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }
        return text.length() <= 300;
    }

    /**
     * 判断是否需要提醒续费
     * VIP到期前3天内需要提醒
     *
     * @param expireTime VIP到期时间（毫秒级时间戳）
     * @return true=需要提醒续费, false=不需要
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // remaining must be positive and at most 259200000 ms, so both an expiry that has already
        // passed and the exact expiry instant give false.
        long remaining = expireTime - now;
        // 3天 = 259200000 毫秒
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        return remaining > 0 && remaining <= threeDays;
    }

    /**
     * 检查当前余额是否足以购买礼物
     *
     * @param balance 当前余额（分）
     * @param giftPrice 礼物单价（分）
     * @param quantity 购买数量
     * @return true=余额足够, false=余额不足
     */
    public boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // The cast to long comes before the multiply, so a large total does not overflow int;
        // 50000 * 100000 is 5,000,000,000, which is above Integer.MAX_VALUE.
        long totalCost = (long) giftPrice * quantity;
        return balance >= totalCost;
    }


    /**
     * 判断是否还有下一页
     *
     * @param returnedCount 本次返回的数据条数
     * @param requestCount 请求的数据条数
     * @return true=还有更多数据, false=没有更多数据了
     */
    protected boolean hasMoreData(int returnedCount, int requestCount) {
        // A full page, where the returned count is at least the requested count, reports more; a
        // short page ends paging, and a non-positive request size never reports more.
        if (requestCount <= 0) return false;
        return returnedCount >= requestCount;
    }


}
