/*
 * Post-decrement node: reads the variable, stores its value minus one back under the same name,
 * and returns the value read before the change.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class DecrementExpression extends Expression
{
    public VariableReference operand;

    public DecrementExpression(VariableReference variablereference, ExpressionContext expressioncontext)
    {
        super(expressioncontext);
        operand = variablereference;
    }

    @Override
    public final DynamicValue evaluate(Environment environment, Scope scope)
    {
        DynamicValue dynamicvalue = operand.resolve(environment, scope);
        Number number = dynamicvalue.asNumber();
        // Double and Long keep their type. Any other Number is narrowed with intValue first, so a
        // Float 2.5 is stored as Integer 1.
        environment.assign(operand.getName(), number instanceof Double ? (Number) Double.valueOf(number.doubleValue() - 1)
                : number instanceof Long ? (Number) Long.valueOf(number.longValue() - 1) : Integer.valueOf(number.intValue() - 1));
        return dynamicvalue;
    }
}
