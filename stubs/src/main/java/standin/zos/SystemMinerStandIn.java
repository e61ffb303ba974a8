// Stand-in for the host's z/OS system miner (miner id com.ibm.etools.zos.server.ZosSystemMiner) while that miner is
// not in this build: the DataStore stand-in hands it the commands the client sends to that miner. It answers from
// the host folder (HostFolder) in the reply form of that miner: the status source "msgNo|opcode|rc|reason|text",
// its name "done".
package standin.zos;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.eclipse.dstore.core.miners.Miner;
import org.eclipse.dstore.core.model.DataElement;

public class SystemMinerStandIn extends Miner {

	/** How long a token the host issues stays valid, in seconds. */
	private static final long TOKEN_LIFETIME = 3600;

	@Override
	public void extendSchema(DataElement schemaRoot) {
		_dataStore.createObjectDescriptor(schemaRoot, "ConfigurationStore"); //$NON-NLS-1$
		DataElement commands = _dataStore.createObjectDescriptor(schemaRoot, "uss.CommandService"); //$NON-NLS-1$
		_dataStore.createCommandDescriptor(commands, "C_GET_PASSWORD_EXPIRATION", "C_GET_PASSWORD_EXPIRATION"); //$NON-NLS-1$ //$NON-NLS-2$
		_dataStore.createCommandDescriptor(commands, "C_GET_JWT", "C_GET_JWT"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void load() {
		_dataStore.createObject(_minerData, "ConfigurationStore", "universal.node"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public DataElement handleCommand(DataElement command) {
		String name = getCommandName(command);
		String userId = _dataStore.getClient().getUserid();
		DataElement status = getCommandStatus(command);
		if ("C_GET_PASSWORD_EXPIRATION".equals(name)) { //$NON-NLS-1$
			Properties user = HostFolder.getUser(userId);
			String expires = user == null ? null : user.getProperty("password.expires"); //$NON-NLS-1$
			if (expires == null)
				setStatus(status, 0, "ERROR: no password expiration is defined for " + userId); //$NON-NLS-1$
			else
				setStatus(status, 0, expires.trim() + ":" + user.getProperty("password.interval", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} else if ("C_GET_JWT".equals(name)) { //$NON-NLS-1$
			try {
				setStatus(status, 0, issueToken(userId.toUpperCase()));
			} catch (Exception e) {
				setStatus(status, -1, "ERROR: " + e); //$NON-NLS-1$
			}
		} else {
			// a command the host does not know completes without a result
			status.setAttribute(4, "OKAY"); //$NON-NLS-1$
		}
		status.setAttribute(2, "done"); //$NON-NLS-1$
		_dataStore.refresh(status);
		return status;
	}

	private static void setStatus(DataElement status, int returnCode, String text) {
		status.setAttribute(4, "0|0|" + returnCode + "|0|" + text); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A JSON web token for the user, signed with the host's key (HMAC SHA-256). */
	private static String issueToken(String userId) throws Exception {
		Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
		long now = System.currentTimeMillis() / 1000;
		String header = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		String claims = encoder.encodeToString(("{\"sub\":\"" + userId + "\",\"iat\":" + now + ",\"exp\":" + (now + TOKEN_LIFETIME) + "}") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.getBytes(StandardCharsets.UTF_8));
		Mac mac = Mac.getInstance("HmacSHA256"); //$NON-NLS-1$
		mac.init(new SecretKeySpec(HostFolder.getSigningKey(), "HmacSHA256")); //$NON-NLS-1$
		String signature = encoder.encodeToString(mac.doFinal((header + "." + claims).getBytes(StandardCharsets.UTF_8))); //$NON-NLS-1$
		return header + "." + claims + "." + signature; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
