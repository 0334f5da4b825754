package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 情侣相关业务逻辑
 * 处理恋爱信息与聊天
 */
public class CouplePresenter {

    /**
     * 解析话题标签
     * 正则匹配#xxx
     * @param content 动态全文
     * @return 话题标签数组
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag. "#love_1 #a-b" yields "love_1" and
        // "a". Duplicates are kept, in text order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 消息摘要转换
     * 将非文本类型消息转为文字摘要
     * @param type 消息类型 1图片 2语音 3视频 4礼物 5通话
     * @return 摘要内容，其他类型为空
     */
    protected String resolveMessageDigest(int type) {
        // Text (0) and any unknown type fall through to this empty digest.
        String digest = "";
        switch (type) {
            // 文本
            case 0:
                break;
            // 图片
            case 1:
                digest = "[Image]";
                break;
            // 语音
            case 2:
                digest = "[Voice]";
                break;
            // 视频
            case 3:
                digest = "[Video]";
                break;
            // 礼物
            case 4:
                digest = "[Gift]";
                break;
            // 通话记录
            case 5:
                digest = "[Call]";
                break;
        }
        return digest;
    }

    /**
     * 昵称合法性校验
     * 2-20字符，仅字母、数字、下划线
     * @param nickname 待校验昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming happens before the length check, so " ab " passes as "ab".
        String clean = nickname.trim();
        return clean.length() >= 2 && clean.length() <= 20 && clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * 未读数格式化
     * 超过99显示99+，其余直接展示
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // This cap is 99+, lower than the 999+ used for badges elsewhere.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 亲密度等级
     * 5级，按阈值升级
     * @param closeness 亲密度数值
     * @return 等级 0-5
     */
    private static int resolveClosenessLevel(int closeness) {
        // Thresholds must stay ascending because the loop keeps the last one passed. A value of
        // 300 gives level 3, and anything below 10 gives 0.
        int[] levels = {10, 74, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 星座解析
     * 根据生日月份/日期计算星座
     * @param month 出生月(1-12)
     * @param day 出生日
     * @return 星座名称
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 当前月临界点前取上一个星座
        int index = day < splitDay[month - 1] ? month - 1 : month;
        return zodiac[index % 12];
    }

    /**
     * VIP续费提醒（3天内）
     * 会员到期提醒逻辑
     * 判断是否需要提醒续费，到期前3天内提示
     *
     * @param vipExpireTime 会员到期时间戳
     * @return true-需要提醒续费，false-无需提醒
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        // An already expired or unset time makes this zero or negative, so no tip is shown.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // 3天内到期才提示(3*24*3600*1000)
        return remainTime > 0 && remainTime <= 259200000L;
    }

    /**
     * 构建聊天会话标识
     * 用户ID排序拼接
     * @param idA 用户A ID
     * @param idB 用户B ID
     * @return 规范聊天会话key
     */
    private String buildConversationKey(String idA, String idB) {
        if (idA == null || idB == null) {
            return "";
        }
        // The separator here is "_", so these keys never equal chat ids built with "-" or ":" for
        // the same pair.
        if (idA.compareTo(idB) < 0) {
            return idA + "_" + idB;
        } else {
            return idB + "_" + idA;
        }
    }

    /**
     * 动态评论数展示
     * 与点赞格式化逻辑一致
     * @param commentCount 评论数量
     * @return 美化文案
     */
    private String formatCommentCount(int commentCount) {
        // Zero returns "0" here, whereas the like formatter returns "" for zero.
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 礼物总金额计算
     * 单价*数量
     * @param giftPrice 单价金币
     * @param count 赠送数量
     * @return 总消耗金币
     */
    protected long calculateGiftTotal(int giftPrice, int count) {
        giftPrice = Math.max(giftPrice, 0);
        // A count below 1 is billed as one gift, so 0 still costs the unit price.
        int num = Math.max(count, 1);
        // The long cast comes before the multiply: 100000 × 50000 = 5,000,000,000 fits only in
        // long.
        return (long) giftPrice * num;
    }

    /**
     * 礼物所需金币计算
     * 礼物价格 * 数量，负价格按0计
     */
    private static long getGiftCoinCost(int giftPrice, int count) {
        // 最低0
        giftPrice = Math.max(giftPrice, 0);
        // 最少1个
        count = Math.max(count, 1);
        return (long) giftPrice * count;
    }

    /**
     * VIP 到期日期格式化
     * 时间戳转 yyyy-MM-dd 日期，便于会员页面展示
     *
     * @param vipTime 会员到期时间戳(毫秒)
     * @return 格式化后的到期文案
     */
    public String formatVipExpireDate(long vipTime) {
        // 时间合法性校验
        if (vipTime <= 0) {
            return "";
        }
        // The shown date follows the device default time zone, so a stamp near midnight can show
        // different days across zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(vipTime);
        return "Valid until " + sdf.format(date);
    }

    /**
     * 用户标签文案处理
     * 标签拼接、长度控制
     * @param tags 用户标签数组
     * @return 格式化标签字符串(最多5个，逗号分隔)
     */
    protected String buildUserTagText(String[] tags) {
        // 空值判断
        if (tags == null || tags.length == 0) {
            // 无标签返回空字符串
            return "";
        }
        // 最多取5个标签
        StringBuilder builder = new StringBuilder();
        int maxSize = 5;
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit of 5.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // 标签之间用逗号分隔
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= maxSize) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 动态配图压缩参数拼接
     * 生成压缩/适配参数
     * @param originUrl 原图地址
     * @param maxSize 压缩边长上限
     * @return 带压缩参数的图片地址
     */
    protected String appendImageResizeParam(String originUrl, int maxSize) {
        if (originUrl == null || originUrl.isEmpty() || maxSize <= 0) {
            // Null, empty or non-positive size returns the input unchanged, null included.
            return originUrl;
        }
        // 追加压缩参数，兼容已有?参数
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl + split + "thumb=" + maxSize;
    }

    /**
     * 粉丝数展示
     * 超1k→1.2k，超1w→1.0w
     * @param fansCount 粉丝数
     * @return 美化文案
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 充值折扣计算
     * 折扣百分比限制在0-100
     * @param originPrice 原价金币
     * @param discount 折扣百分比
     * @return 优惠后价格
     */
    private static int calculateDiscountPrice(int originPrice, int discount) {
        // Discount is a percentage of the price kept: 80 on 500 gives 400, and values outside 0 to
        // 100 are clamped first.
        discount = Math.max(0, Math.min(100, discount));
        return originPrice * discount / 100;
    }

    /**
     * 手机号脱敏
     * 保留前三后四，空值或长度不足7位原样返回
     */
    protected String maskPhoneNumber(String phone) {
        // 合法性判断
        if (phone == null) return phone;
        int len = phone.length();
        // 固定脱敏格式
        if (len >= 7) {
            String head = phone.substring(0, 3);
            String tail = phone.substring(len - 4);
            return head + "****" + tail;
        }
        return phone;
    }

    /**
     * 通话时长展示
     * 超出1小时显示 时:分:秒，否则 分:秒
     * @param durationSec 通话总秒数
     * @return 格式化时长
     */
    protected String formatCallDuration(int durationSec) {
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int s = sec % 60;
        if (hour > 0) {
            // 3725 s gives "1:02:05", and under an hour 125 s gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, s);
        }
    }

    /**
     * 录音时长合法性校验
     * 限制录制时长1~15秒
     */
    public boolean checkRecordDuration(long durationMs) {
        // 1~15秒有效
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 语音录制时长校验
     * 最短1秒，最长60秒
     * @param durationMs 语音时长(毫秒)
     * @return true-合法，false-不合法
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // 最短1秒，最长60秒
        return durationMs >= 1000 && durationMs <= 60000;
    }

}
