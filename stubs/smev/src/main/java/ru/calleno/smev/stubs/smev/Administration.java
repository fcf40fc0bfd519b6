/*
 * Stand-in for the СМЭВ 3 administrative service (AdministrativeService, admserv 1.0).
 */
package ru.calleno.smev.stubs.smev;

import java.util.HashMap;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.dom.DOMResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.gov.selletor.admserv.admserv._1.AdministrativeServiceFault;
import ru.gov.selletor.admserv.admserv._1.AdministrativeServicePort;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeRequest;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeResponse;
import ru.gov.selletor.admserv.admserv._1.CurrentNodeResponseInfo;
import ru.gov.selletor.admserv.admserv._1.SMEVFailure;
import ru.gov.selletor.admserv.admserv._1.SignatureVerificationFault;
import ru.gov.selletor.admserv.admserv._1.SignatureVerificationFault_Exception;
import ru.gov.selletor.admserv.admserv._1.SwitchRequest;
import ru.gov.selletor.admserv.admserv._1.SwitchResponse;
import ru.gov.selletor.admserv.admserv._1.SwitchResponseInfo;
import ru.gov.selletor.admserv.admserv._1.Timestamp;
import ru.gov.selletor.admserv.admserv._1.XMLDSigSignatureType;

/**
 * Each caller works with one of two nodes, the first one until it switches; a switch moves it to
 * the other node. Requests are checked by the signature over their timestamp, and replies are
 * signed over their response info.
 */
@WebService(serviceName = "AdministrativeService", portName = "AdministrativeServicePort",
        targetNamespace = "urn://admserv-smev-gov-ru/admserv/1.0",
        endpointInterface = "ru.gov.selletor.admserv.admserv._1.AdministrativeServicePort")
public class Administration implements AdministrativeServicePort {

    private static final Logger logger = LoggerFactory.getLogger(Administration.class);

    private final Crypto crypto;
    private final String[] nodes;
    private final JAXBContext context;
    /**
     * The index in nodes of each caller's current node, by mnemonic.
     */
    private final Map<String, Integer> current = new HashMap<>();

    Administration(Crypto crypto, String[] nodes) throws JAXBException {
        this.crypto = crypto;
        this.nodes = nodes;
        this.context = JAXBContext.newInstance("ru.gov.selletor.admserv.admserv._1");
    }

    @Override
    public synchronized SwitchResponse switchNode(SwitchRequest parameters)
            throws SMEVFailure, SignatureVerificationFault_Exception {
        Crypto.Caller caller = verify(parameters.getCallerInformationSystemSignature(), parameters.getTimestamp());
        int node = (nodeOf(caller) + 1) % nodes.length;
        current.put(caller.mnemonic, node);
        logger.info("{} переключен на узел {}", caller.mnemonic, nodes[node]);

        SwitchResponseInfo info = new SwitchResponseInfo();
        info.setId(Crypto.SIGNED_ID);
        info.setAccepted("ACCEPTED");
        SwitchResponse response = new SwitchResponse();
        response.setSwitchResponseInfo(info);
        response.setSMEVSignature(sign(info));
        return response;
    }

    @Override
    public synchronized CurrentNodeResponse getCurrentNode(CurrentNodeRequest parameters)
            throws SMEVFailure, SignatureVerificationFault_Exception {
        Crypto.Caller caller = verify(parameters.getCallerInformationSystemSignature(), parameters.getTimestamp());

        CurrentNodeResponseInfo info = new CurrentNodeResponseInfo();
        info.setId(Crypto.SIGNED_ID);
        info.setNode(nodes[nodeOf(caller)]);
        CurrentNodeResponse response = new CurrentNodeResponse();
        response.setCurrentNodeResponseInfo(info);
        response.setSMEVSignature(sign(info));
        return response;
    }

    private int nodeOf(Crypto.Caller caller) {
        Integer node = current.get(caller.mnemonic);
        return node == null ? 0 : node;
    }

    private Crypto.Caller verify(XMLDSigSignatureType signature, Timestamp timestamp)
            throws SignatureVerificationFault_Exception {
        try {
            return crypto.verify(signature == null ? null : signature.getAny(), marshal(timestamp));
        } catch (Exception e) {
            logger.warn("Подпись отклонена: {}", e.getMessage());
            SignatureVerificationFault info = new SignatureVerificationFault();
            info.setCode("SignatureVerificationFault");
            info.setDescription(e.getMessage());
            info.setSignatureVerificationFault(e.getMessage());
            throw new SignatureVerificationFault_Exception("Ошибка проверки подписи", info, e);
        }
    }

    private XMLDSigSignatureType sign(Object info) throws SMEVFailure {
        try {
            XMLDSigSignatureType signature = new XMLDSigSignatureType();
            signature.setAny(crypto.sign(marshal(info)));
            return signature;
        } catch (Exception e) {
            logger.error("Ошибка подписи", e);
            AdministrativeServiceFault fault = new AdministrativeServiceFault();
            fault.setCode("SMEVFailure");
            fault.setDescription(e.getMessage());
            throw new SMEVFailure("Ошибка подписи СМЭВ", fault, e);
        }
    }

    private Element marshal(Object object) throws JAXBException {
        DOMResult result = new DOMResult();
        context.createMarshaller().marshal(object, result);
        return ((Document) result.getNode()).getDocumentElement();
    }
}
