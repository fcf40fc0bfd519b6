/*
 * Checks that the transaction tool prints a code starting with serviceCode_participantCode. It
 * writes that code to standard output, or to the file given with -of, optionally with service and
 * participant descriptions, and exits with 1 when the participant code is missing. A further test
 * creates two services through Factory with different addresses and timeouts and requires the
 * second one to answer, showing that it does not reuse the first one's address.
 */
package ru.calleno.smev.client.toolset.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;

import org.junit.Test;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.transaction.TransactionService;
import ru.calleno.smev.client.api.transaction.configuration.TransactionConfigurationImpl;
import ru.calleno.smev.client.toolset.commons.ToolRunner;

public class MainTest {

    @Test
    public void givesTransactionCode() throws Exception {
        ToolRunner.Result result = ToolRunner.run(Main.class, "-serviceCode", "1000000001", "-participantCode",
                "2000000002");
        assertEquals(result.err, 0, result.code);
        assertTrue(result.out, result.out.startsWith("1000000001_2000000002"));

        File of = new File(ToolRunner.dir(), "tx.txt");
        result = ToolRunner.run(Main.class, "-serviceCode", "1000000003", "-participantCode", "2000000004",
                "-serviceDescr", "Услуга", "-participantDescr", "Получатель", "-of", of.getPath());
        assertEquals(result.err, 0, result.code);
        assertTrue(ToolRunner.read(of).startsWith("1000000003_2000000004"));
    }

    @Test
    public void eachServiceCallsItsOwnAddress() throws Exception {
        // Called only for its side effects before the services are created; the returned directory
        // is not used.
        ToolRunner.dir();
        // The first service points at port 17599 with a 1000 timeout and is discarded; it exists
        // only so the second one below can show that it keeps its own address.
        Factory.getTransactionService(new TransactionConfigurationImpl(new URL("http://localhost:17599/marker?wsdl"), 1000));
        TransactionService service = Factory.getTransactionService(
                new TransactionConfigurationImpl(new URL("http://localhost:17581/marker?wsdl"), 60000));
        // The nulls are the optional descriptions, and the code must still start with the two
        // given codes.
        assertTrue(service.getTransactionCode("1000000005", "2000000006", null, null).startsWith("1000000005_2000000006"));
    }

    @Test
    public void participantCodeIsRequired() throws Exception {
        assertEquals(1, ToolRunner.run(Main.class, "-serviceCode", "1000000001").code);
    }
}
