/*
 * Stateless helpers for chat IDs, VIP prompts and pricing, phone masking, post validation and time
 * labels. There are no fields and no method calls another, so each result depends only on the
 * arguments. The VIP dialog check also reads the clock, and the date texts use the default time
 * zone and locale. Number formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    /**
     * 构造私聊 ID。
     * 较小的 UID 在前，用短横线分隔。
     */
    protected String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Lexicographic ordering makes both participants get the same ID; the separator here is
        // "-".
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    /**
     * 格式化魅力值。
     * 千和百万使用 k、m 单位，保留1位小数。
     */
    private String formatCharmValue(long charm) {
        /* 逻辑：负数按 0 显示 */
        if (charm < 1000) {
            // Negative values clamp to "0". For example, 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 更新点赞数。
     * 取消点赞时不小于 0。
     */
    private int updatePraiseCount(int original, boolean isPraise) {
        if (isPraise) {
            return original + 1;
        }
        return Math.max(0, original - 1);
    }

    /**
     * 格式化聊天列表的消息摘要。
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * 判断是否显示 VIP 续费提醒弹窗。
     * 到期前 7 天内显示。
     */
    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The diff must be strictly positive, so an already expired VIP never shows the dialog.
        // Exactly 7 days left still shows it.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 计算 VIP 套餐折后价格。
     */
    public static int getVipPackagePrice(int originPrice, int discount) {
        /* 逻辑：折扣百分比限制在 0 到 100 之间 */
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // For example, 300 at 90% gives 27000 / 100 = 270.
        return originPrice * safeDiscount / 100;
    }

    /**
     * 格式化展示用手机号。
     * 保留前 3 位和后 4 位，中间用星号代替。
     */
    private String formatDisplayPhone(String phone) {
        /* 逻辑：长度不足 7 位时原样返回 */
        if (phone == null || phone.length() < 7) {
            // Null is returned as null, and strings shorter than 7 come back unchanged. An
            // 11-digit "13812345678" becomes "138****5678".
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 手机号脱敏。
     * 保留前 3 位和后 4 位。
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Same masking as formatDisplayPhone.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 安全解析整数。
     * 空内容或无法解析时返回 1。
     */
    private static int parseSafeInt(String rawText) {
        if (rawText == null || rawText.trim().isEmpty()) {
            // Blank input, non-numeric text or a value outside int range yields 1, the same result
            // as parsing a literal "1".
            return 1;
        }
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算折后价格。
     */
    public static int calculateDiscountPrice(int amount, int discount) {
        /* 逻辑：折扣百分比限制在 0 到 100 之间 */
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return amount * safeDiscount / 100;
    }

    /**
     * 校验动态发布内容。
     * 文字为空时需至少有一张图片，文字不超过 300 字。
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty. With no text a post needs at least one image. Once text is
        // present, imageCount is ignored and only the trimmed length counts: 300 characters pass,
        // 301 fail.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * 校验手机号格式。
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化 VIP 到期日期文案。
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is rendered in the default time zone and locale; a non-positive time gives an
        // empty string.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 在链接尾部追加邀请码参数。
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether a query string already exists: "a/b" with "Q7" gives
        // "a/b?code=Q7", and "a/b?x=1" gives "a/b?x=1&code=Q7". The code is appended exactly as
        // given.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * 计算月平均值。
     * 保留1位小数。
     */
    private String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        // The float cast keeps the fraction: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    /**
     * 格式化动态发布时间。
     * 当天显示 HH:mm，昨天显示 yesterday，今年更早显示 MM-dd，跨年显示 yyyy-MM-dd。
     */
    private String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // Comparing the year first means a post across a year boundary shows the full date. Only
        // same-year posts reach the day difference.
        if (today.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    /**
     * 构造身高与体重展示文案。
     */
    private static String buildBodyInfo(int height, int weight) {
        /* 逻辑：不大于 0 的值不显示 */
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                // The separator here is " / " and is added only when both values are present.
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * 计算通话费用。
     * 不足一分钟按一分钟计。
     */
    public static long calculateCallCost(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 125 s at 10 per minute bills 3 minutes, which is 30.
        long billMinute = (durationSecond + 59) / 60;
        return billMinute * pricePerMinute;
    }

    /**
     * 判断余额是否足够送礼。
     */
    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        /* 逻辑：用 long 计算总价，避免溢出 */
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 判断是否可加载更多。
     * 当前页数量达到分页大小时认为还有更多。
     */
    public static boolean canLoadMore(int currentSize, int pageSize) {
        // A full page is taken to mean more may follow, so a final page that is exactly full still
        // reports true. A pageSize of 0 or less gives false.
        return pageSize > 0 && currentSize >= pageSize;
    }
}
