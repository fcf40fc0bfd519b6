package ru.calleno.smev.client.api.identification.impl;

import java.security.SecureRandom;
import java.util.UUID;

import ru.calleno.smev.client.api.services.identification.IdentityService;
import ru.calleno.smev.client.api.util.Utils;

/**
 * Генератор идентификаторов сообщений и вложений
 */
public class IdentificationServiceImpl implements IdentityService {

    // Интервалов по 100 нс между 15.10.1582 (начало отсчета UUID) и 01.01.1970
    private static final long GREGORIAN_OFFSET = 0x01B21DD213814000L;

    private static final SecureRandom random = new SecureRandom();

    // Узел и последовательность выбираются случайно один раз; бит multicast узла взведен (RFC 4122, 4.5)
    private static final long NODE = (random.nextLong() & 0xFFFFFFFFFFFFL) | 0x010000000000L;
    private static final long CLOCK_SEQ = random.nextInt(0x4000);

    private static long lastTimestamp;

    /**
     * Идентификатор сообщения СМЭВ: UUID версии 1 (на основе времени).
     */
    @Override
    public String generateUUID() {
        final long timestamp = nextTimestamp();

        final long msb = (timestamp << 32)
                | ((timestamp & 0xFFFF00000000L) >>> 16)
                | 0x1000L
                | ((timestamp >>> 48) & 0x0FFFL);
        final long lsb = (0x8000L | CLOCK_SEQ) << 48 | NODE;

        return new UUID(msb, lsb).toString();
    }

    @Override
    public UUID generateAttachmentUUID() {
        return UUID.randomUUID();
    }

    /**
     * Идентификатор вложения: номер вложения и расширение файла, соответствующее MIME-типу.
     */
    @Override
    public String generateAttachmentId(String mimeType, int number) {
        return number + Utils.guessFileExtension(mimeType);
    }

    // Время в интервалах по 100 нс, строго возрастающее от вызова к вызову
    private static synchronized long nextTimestamp() {
        long timestamp = System.currentTimeMillis() * 10000L + GREGORIAN_OFFSET;
        if (timestamp <= lastTimestamp) {
            timestamp = lastTimestamp + 1;
        }
        lastTimestamp = timestamp;
        return timestamp;
    }
}
