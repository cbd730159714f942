/*
 * Evaluates a binary arithmetic node. Both operands are executed, left first, and converted with
 * asNumber. They are then handed to the subclass's compute, and its Number result is wrapped in a
 * new DynamicValue.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public abstract class ArithmeticExpression extends BinaryOperation
{

    public ArithmeticExpression(Expression expression, Expression expression1, ExpressionContext expressioncontext)
    {
        super(expression, expression1, expressioncontext);
    }

    @Override
    public final DynamicValue evaluate(Environment environment, Scope scope)
    {
        return new DynamicValue(compute(getLeftOperand().execute(environment, scope).asNumber(), getRightOperand().execute(environment, scope).asNumber()));
    }

    public abstract Number compute(Number number, Number number1);
}
