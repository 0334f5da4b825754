/*
 * Builds display text and small figures for posts, chats and profiles: relative post times,
 * shortened names, visitor and wealth counts, distances, message labels, profile completeness, and
 * call and package prices. The class has no fields, so each method reads only its arguments, and
 * getPostTimeText also reads the clock. No method calls another. Several pairs have identical
 * bodies under different names, such as ellipsizeNickname and limitNicknameLength,
 * getMessageTypeLabel and resolveMessageDigest, and calculateDiscountPrice and getVipPackagePrice,
 * so changing one leaves its twin as it was.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

        /**
         * Another year shows yyyy-MM-dd, the same day of year shows HH:mm, and a day-of-year
         * difference of 1 shows "yesterday". All other differences, including negative ones, show
         * MM-dd; fields come from the default time zone.
         */
        public static String getPostTimeText(long timestamp) {
            Calendar now = Calendar.getInstance();
            Calendar postTime = Calendar.getInstance();
            postTime.setTimeInMillis(timestamp);
            if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            if (dayDiff == 1) return "yesterday";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        /**
         * Cuts to maxLength characters and adds "...", so "abcdef" with 4 gives "abcd..."; the
         * result can be three characters longer than maxLength, and a non-positive maxLength
         * disables the cut.
         */
        private static String ellipsizeNickname(String nickname, int maxLength) {
            if (nickname == null) return "";
            if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
            return nickname.substring(0, maxLength) + "...";
        }

        /**
         * 12345 gives 12345 / 10000 = "1.2w", 1500 gives "1.5k", and non-positive counts give "0".
         */
        private static String formatVisitorCount(int count) {
            if (count <= 0) return "0";
            if (count < 1000) return String.valueOf(count);
            if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }

        /**
         * Returns, in order and with duplicates, each ASCII word after '#'; null or empty content
         * gives an empty array.
         */
        private String[] extractTopicTags(String content) {
            if (content == null || content.isEmpty()) return new String[0];
            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) tags.add(matcher.group(1));
            return tags.toArray(new String[0]);
        }

        /**
         * Keeps three leading and four trailing characters; null or fewer than seven characters is
         * returned unchanged.
         */
        public static String maskPhoneNumber(String phone) {
            if (phone == null || phone.length() < 7) return phone;
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }

        /**
         * Positive parts only, joined by " / " when both exist.
         */
        public static String formatHeightWeight(int height, int weight) {
            StringBuilder builder = new StringBuilder();
            if (height > 0) builder.append(height).append("cm");
            if (weight > 0) {
                if (builder.length() > 0) builder.append(" / ");
                builder.append(weight).append("kg");
            }
            return builder.toString();
        }

        /**
         * Negative gives "". Under 1000 the meters are truncated, so 999.9 gives "999m"; from 1000
         * up the value is shown in km with one decimal, so 1500 gives "1.5km".
         */
        private String getDistanceText(double distanceMeters) {
            if (distanceMeters < 0) return "";
            if (distanceMeters < 1000) return (int) distanceMeters + "m";
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }

        public String getMessageTypeLabel(int msgType) {
            switch (msgType) {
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
         * Skips null and blank tags, trims the rest, and joins at most five with " | ".
         */
        private static String buildUserTagText(String[] tags) {
            if (tags == null || tags.length == 0) return "";
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) continue;
                if (count > 0) builder.append(" | ");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
            return builder.toString();
        }

        private String limitNicknameLength(String nickname, int maxLength) {
            if (nickname == null) return "";
            if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
            return nickname.substring(0, maxLength) + "...";
        }

        /**
         * Negatives show as "0"; 2500 gives "2.5k" and 3,400,000 gives "3.4m", divided as doubles.
         */
        public String formatWealthValue(long value) {
            if (value < 1000) return String.valueOf(Math.max(value, 0));
            if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }

        /**
         * Integer share of the range, clamped to 0..100: 150 in 100..300 gives 25, and an empty or
         * inverted range gives 100.
         */
        public int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
            if (levelMax <= levelMin) return 100;
            long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
            return (int) Math.max(0, Math.min(100, progress));
        }

        /**
         * Avatar 30, nickname 20 and signature 20, plus 5 per tag for at most six tags, with the
         * sum capped at 100. An avatar with three tags gives 30 + 15 = 45, and blank nickname or
         * signature text adds nothing.
         */
        private static int getInfoCompleteness(String avatar, String nickname, String sign, int tagCount) {
            int progress = 0;
            if (avatar != null && !avatar.isEmpty()) progress += 30;
            if (nickname != null && !nickname.trim().isEmpty()) progress += 20;
            if (sign != null && !sign.trim().isEmpty()) progress += 20;
            progress += Math.min(tagCount, 6) * 5;
            return Math.min(progress, 100);
        }

        /**
         * Multiplies in long, so price 1000 times amount 5 needs a balance of at least 5000
         * without int overflow.
         */
        public boolean canAffordGift(long walletBalance, int singlePrice, int amount) {
            return walletBalance >= (long) singlePrice * amount;
        }

        /**
         * 61 seconds at 10 per minute gives (61 + 59) / 60 = 2 minutes, so 20; a non-positive
         * duration or price gives 0.
         */
        private long getMinuteCharge(int callDuration, int pricePerMinute) {
            if (callDuration <= 0 || pricePerMinute <= 0) return 0;
            // Any started minute is charged in full
            long minutes = (callDuration + 59) / 60;
            return minutes * pricePerMinute;
        }

        private static String resolveMessageDigest(int msgType) {
            switch (msgType) {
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
         * Clamps the discount to 0..100 percent and rounds down: 99 at 85 gives 84.
         */
        protected int calculateDiscountPrice(int dayPrice, int discount) {
            int safeDiscount = Math.max(0, Math.min(100, discount));
            return dayPrice * safeDiscount / 100;
        }

        /**
         * A divider is shown before the first message, where preTime is not positive, or when the
         * gap in either direction is over ten minutes; a gap of exactly 600,000 ms gets none.
         */
        private static boolean shouldShowTimeDivider(long preTime, long curTime) {
            if (preTime <= 0) return true;
            return Math.abs(curTime - preTime) > 10 * 60 * 1000L;
        }

        /**
         * True only while a positive total exceeds the loaded count.
         */
        public boolean hasMoreData(int loadedCount, int totalCount) {
            return totalCount > 0 && loadedCount < totalCount;
        }

        private int getVipPackagePrice(int dayPrice, int discount) {
            int safeDiscount = Math.max(0, Math.min(100, discount));
            return dayPrice * safeDiscount / 100;
        }
    }
