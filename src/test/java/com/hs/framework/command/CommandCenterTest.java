package com.hs.framework.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hs.exception.ModuleException;
import com.hs.framework.error.ErrorCode;

import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The errors CommandTask reports to the callback, with the module registry the app ships. */
public class CommandCenterTest {

	@Test
	public void unknownCommandOrModuleFails() throws Exception {
		assertFailed(ErrorCode.CC_COMMAND_NOT_FOUND, run(Command.create("/tmeipu/IMeipuModule/put", "x")));
		assertFailed(ErrorCode.CC_COMMAND_NOT_FOUND, run(Command.create("/tmeipu/INoModule/get", "x")));
	}

	@Test
	public void malformedUriFails() throws Exception {
		assertFailed(ErrorCode.CC_COMMAND_URI_IS_MALFORMED, run(Command.create("/IMeipuModule/get", "x")));
	}

	/** Executes the command as the app does and waits for its callback on the pool thread. */
	static CommandResult run(Command command) throws Exception {
		BlockingQueue<CommandResult> results = new ArrayBlockingQueue<CommandResult>(1);
		command.addCallback(results::add);
		CommandCenter.getInstance().execute(command);
		CommandResult result = results.poll(20, TimeUnit.SECONDS);
		assertTrue("no callback", result != null);
		return result;
	}

	/** CommandResult and ModuleException keep the error code private; read it as it is stored. */
	private static void assertFailed(ErrorCode expected, CommandResult result) throws Exception {
		assertEquals(ResultType.Failed, result.getType());
		Field error = CommandResult.class.getDeclaredField("error");
		error.setAccessible(true);
		Field code = ModuleException.class.getDeclaredField("code");
		code.setAccessible(true);
		assertEquals(expected.getCode(), code.getInt(error.get(result)));
	}
}
